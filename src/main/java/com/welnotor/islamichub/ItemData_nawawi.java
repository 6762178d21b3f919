/*
 * Holds the display text for a list of 42 hadith entries as three parallel static arrays: a number
 * label, an English title and a German title. Position i in every array describes the same hadith,
 * so all three must stay the same length and in the same order. Index 0 is "HADITH 1" and index 41
 * is "HADITH 42". The arrays are static, so they are shared by the class rather than stored in
 * each instance. The three instance fields are separate from the arrays, and this class never
 * assigns them.
 */
package com.welnotor.islamichub;

public class ItemData_nawawi {

    /**
     * Upper-case labels "HADITH 1" to "HADITH 42", where the label at index i carries the number i
     * + 1. The array is package-private and not final, so any class in this package can read it or
     * replace it.
     */
    static String nummerArray [] = {"HADITH 1", "HADITH 2", "HADITH 3", "HADITH 4", "HADITH 5", "HADITH 6", "HADITH 7", "HADITH 8",
            "HADITH 9","HADITH 10","HADITH 11","HADITH 12","HADITH 13","HADITH 14","HADITH 15","HADITH 16","HADITH 17","HADITH 18",
            "HADITH 19","HADITH 20","HADITH 21","HADITH 22","HADITH 23","HADITH 24","HADITH 25","HADITH 26","HADITH 27","HADITH 28",
            "HADITH 29","HADITH 30","HADITH 31","HADITH 32","HADITH 33","HADITH 34","HADITH 35","HADITH 36","HADITH 37","HADITH 38",
            "HADITH 39","HADITH 40","HADITH 41","HADITH 42"};

    /**
     * English titles in the same order as nummerArray, 42 entries in all. The first entry ends in
     * seven tab characters that are part of the stored value, so its length is longer than its
     * visible text. Some titles, such as the one at index 33, are long enough to wrap in a narrow
     * view.
     */
    static String englishArray [] = {"Actions are judged by intentions\t\t\t\t\t\t\t",
                                "Islam, Iman, Ihsan, Qadar","The five pillars of Islam",
                                "Creation of human being; Al-Qadar","Ibadah & Bida'ah (Innovation)",
                                "Purification of the heart","Nasihah","The concept of Jihad",
                                "How are obligations to be fulfilled?","Being pure (at-Tayyib)",
                                "Avoiding doubtful acts","Being concerned with beneficial matters",
                                "The obligation of loving all Muslims","The value of human life",
                                "Good manners in speech; behaviour of Muslims towards neighbours/guests",
                                "Restraining oneself from anger","The concept of Ihsan", "The concept of Taqwa",
                                "Allah's Protection","The concept of Al-Haya' (modesty)",
                                "The concept of Istiqamah","Deeds that lead to Paradise I",
                                "How to free oneself","Prohibition of injustice and oppression; seeking Allah's Guidance",
                                "Charitable acts I","Charitable acts II", "Internal Controlling System",
                                "Adhering to the Sunnah",
                                "Deeds that lead to Paradise II","Transgressing the limits",
                                "The concept of Al-Zuhd (asceticism) in Islam","Not causing harm",
                                "The plaintiff and the defendant","The concept of Al-Amr bil-Ma'ruf wan-Nahiu 'anil-Munkar (Enjoining what is good and discouraging what is evil)",
                                "Evil acts that spoil brotherhood","The significance of fulfilling the needs of a Muslim",
                                "How deeds are recorded","The concept of Wilayah (the closer servants of Allah)",
                                "What is pardoned for this ummah","The Muslim's attitude towards the worldly life",
                                "Desires to be subservient to Revelation","Seeking Allah's Forgiveness"};

    /**
     * German titles at the same indexes as the English ones, 42 entries in all. The entry at index
     * 6 keeps a trailing space. Apostrophes are written as the acute accent character rather than
     * a quote mark.
     */
    static String germanArray [] = {"Die Taten sind entsprechend den Absichten",
            "Islam, Iman, Ihsan, Qadar","Die fünf Säulen des Islam",
            "Die Schöpfung","Bid´a (Erneuerung)",
            "Reinigung des Herzen","Ad Din Nasiha ",
            "Das Konzept des Jihad","Wie werden Verpflichtungen erfüllt?",
            "At-Taybib","Vermeidung von zweifelhaften Dingen",
            "Auf positive Dinge bedacht sein","Die Verpflichtung alle Muslime zu lieben",
            "Der Wert des menschlichen Lebens","Gutes Verhalten",
            "Den Zorn zurückhalten","Das Konzept des Ihsan",
            "Das Konzept der Taqwa","Allah´s Schutz","Das Konzept der Al-Haya",
            "Das Konzept der Istiqama","Taten die ins Paradies führen I",
            "Wie man sich selbst befreit","Verhinderung von Ungerechtigkeit und Unterdrückung",
            "Wohltätige Handlungen I","Wohltätige Handlungen II", "Das innere Kontrollsystem",
            "Das Halten an der Sunna",
            "Taten die ins Paradies führen II","Übertreten der Grenzen",
            "Das Konzept der Al-Zuhd im Islam","Kein Leid zufügen",
            "Der Kläger und der Beklagte","Das Konzept von Al-Amr bil Ma´ruf wan-Nahi ´anil-Munkar",
            "Schlechte Taten die die Brüderlichkeit verderben","Die Wichtigkeit vom Erfüllen der Bedürfnisse des Muslims",
            "Wie Taten aufgezeichnet werden","Das Konzept der Wilayah",
            "Was der Ummah verziehen wird","Die Haltung des Muslims zum weltlichen Leben",
            "Wünsche unterliegen der Offenbarung","Suche nach Allahs Vergebung"};

    /**
     * Plain public instance fields that start as null, since nothing in this class sets them.
     */
    public String vers, sure,  inhalt;


}
