/*
 * Holds the display text for a list of 40 hadith entries as three parallel static arrays: a number
 * label, an English title and a German title. A position i means the same hadith in each array, so
 * all three must keep 40 entries in matching order. Many titles carry trailing padding made of
 * spaces, tabs or non-breaking spaces. That padding is part of each value, so string lengths and
 * equality checks include it. The instance fields are declared here but never assigned within the
 * class.
 */
package com.welnotor.islamichub;

public class ItemData_qudsi {

    /**
     * Labels "HADITH 1" to "HADITH 40", where index i holds the number i + 1. The array has two
     * fewer entries than the matching array in ItemData_nawawi, so an index valid there can be out
     * of range here.
     */
    static String nummerArray [] = {"HADITH 1", "HADITH 2", "HADITH 3", "HADITH 4", "HADITH 5", "HADITH 6", "HADITH 7", "HADITH 8",
            "HADITH 9","HADITH 10","HADITH 11","HADITH 12","HADITH 13","HADITH 14","HADITH 15","HADITH 16","HADITH 17","HADITH 18",
            "HADITH 19","HADITH 20","HADITH 21","HADITH 22","HADITH 23","HADITH 24","HADITH 25","HADITH 26","HADITH 27","HADITH 28",
            "HADITH 29","HADITH 30","HADITH 31","HADITH 32","HADITH 33","HADITH 34","HADITH 35","HADITH 36","HADITH 37","HADITH 38",
            "HADITH 39","HADITH 40"};

    static String englishArray [] = {"Allahs Mercy over his Wrath\t\t\t\t\t\t\t","Allah begets not nor is He begotton - He Will reserrect man                              ",
                                    "Allah's comments on His Believer and the pagan                   ","Protesting at misfortunes that are part of time                             ",
                                    "Actions for the sake of Allah only                      ","Impressing others!                            ",
                                    "Piousness of a shepard                           ","Reciting Essence of Quran - Incomplete Prayers                  ",
                                    "Accountability of a muslim                            ",
                                    "Virtues of fasting\u00a0                                 ","Zakat (Charity)                                 ",
                                    "Allah is the most merciful\u00a0                                ",
                                    "Robbers and non-charity givers                           ","Allahs mercy and generosity                               ",
                                    "Allah is as a muslim thinks his lord to be\u00a0  ","A Person\u00b4s deeds and intentions                               ",
                                    "Our own failure to please Allah is our own loss\u00a0                     ",
                                    "In helping others, Allah will reward us                              ","Competing with Allah\u00b4s pride and Greatness                                  ",
                                    "Holding Grudges                                 ","Allah is adversary to three types of men                          ",
                                    "Fear Allah only                        ","Allah protecting those spreading love through his glory                         ",
                                    "Allahs servants; His love and detest of them                             ",
                                    "Allah\u00b4s love and aid for his true devotee\u00a0                          ",
                                    "The poor but true believer is favoured by Allah                             ",
                                    "True Martyrs are not dead\u00a0                               ","Suicide - Paradise forbidden                             ",
                                    "Reward of a faithful servant bearing loss of a friend or a relative patiently                            ",
                                    "Human thoughts on meeting Allah and fear of death                            ","Let Allah be the judge\u00a0                                ",
                                    "Allahs mercy on those who fear him                       ","Awareness of Allahs mercy\u00a0                         ",
                                    "Almighty Allahs limitless mercy                                 ","Allahs awareness and constant readiness in helping us                            ",
                                    "Intercession                             ","Contemplating or comprehending the joy of paradise\u00a0               ",
                                    "The fears of Allahs angels                                   ","Paradise vs Hell                          ","Nothing better than for Allah to be pleased with you                         "};

    static String germanArray [] = {"Allahs Gnade vor seinem Zorn\t\t\t\t\t\t\t","Allah zeugt nicht und wurde nicht gezeugt                               ",
                                    "Allahs Kommentar an Seine Gl\u00e4ubigen und an die Heiden                       ","Protest gegen Ungl\u00fccksf\u00e4lle                            ",
                                    "Taten nur f\u00fcr die Sache Allahs                              ","Andere beeindrucken                              ",
                                    "Fr\u00f6mmigkeit eines Sch\u00e4fers                            ","Rezitiern der Essence des Qurans - Unvollst\u00e4ndige Gebete       ",
                                    "Rechenschaft eines Muslims                               ","Vorz\u00fcge des Fastens                                  ",
                                    "Zakat                                   ","Allah ist der Barmherzige                                ",
                                    "Diebe und Nicht-Wohlt\u00e4tige                            ","Allahs Gnade und Gro\u00dfz\u00fcgigkeit                               ",
                                    "Allah ist wie der Muslim sich seinen Herren vorstellt                     ","Taten und Absichten einer Person                              ",
                                    "Unser Versagen sich an Allah zu wenden, ist unsere eigener Verlust                     ","Wer anderen hilft, den belohnt Allah                             ",
                                    "Im Wettbewerb mit Allah\u00b4s Stolz und Gr\u00f6\u00dfe                                 ",
                                    "Groll                                 ","Allah ist der Gegner von drei Sorten von Menschen                         ",
                                    "F\u00fcrchte nur Allah                       ","Allah sch\u00fctzt diejenigen, die Liebe durch seine Herrlichkeit verbreiten                          ",
                                    "Allahs Diener; Seine Liebe und Verabscheuung zu Ihnen                            ",
                                    "Allahs Liebe und Hilfe f\u00fcr Seine wahren Gl\u00e4ubigen                         ",
                                    "Der arme aber wahre Gl\u00e4ubige wird von Allah beg\u00fcnstigt                          ",
                                    "Wahre M\u00e4rtyrer sind nicht tot                           ","Suizid - Paradisverbot                         ",
                                    "Belohnung eines treuen Dieners, der geduldig ist beim Verlust eines Freundes oder Verwandten                            ",
                                    "Menschliche Gedanken an das Treffen mit Allah und die Angst vorm Tod                             ","Lasst Allah der Richter sein                                ",
                                    "Allahs Erbarmen mit denjenigen die Ihn f\u00fcrchten                      ","Das Bewusstsein f\u00fcr Allahs Gnade                       ",
                                    "Allahs grenzenlose Gnade                    ","Allahs st\u00e4ndige Bereitschaft uns zu helfen       ",
                                    "F\u00fcrbitte                              ","Verst\u00e4ndnis f\u00fcr die Freude auf das Paradies                         ",
                                    "Die \u00c4ngste von Allahs Engeln                                    ","Paradies vs. H\u00f6lle","Nicht besseres, als Allahs Zufriedenheit mit dir                           "};

    /**
     * Public instance fields with no initializer, so each starts as null for every new instance.
     */
    public String vers, sure,  inhalt;


}
