/*
 * Holds one Quran list entry as a small serializable value object, next to shared lookup tables of
 * chapter titles. Four static arrays give each chapter's title as a transliteration, in Arabic
 * script, in English and in German. Entries follow the same chapter order in every table, so one
 * index picks the matching title in each; for example, index 0 gives "al-Fatihah", "The Opening"
 * and "Die Öffnung". A fifth array repeats the transliterations. The tables belong to the class,
 * not to any instance, while each instance carries three public strings: setData fills one, and
 * callers assign the other two directly.
 */
package com.welnotor.islamichub;

import java.io.Serializable;

/**
 * Default Java serialization writes only the non-static, non-transient fields, so a serialized
 * instance holds just inhalt, sure and vers, and none of the title tables travel with it. No
 * serialVersionUID is declared, so the runtime computes one from the class's structure. Adding,
 * removing or retyping members changes that value, and stored or transmitted instances written
 * before the change then fail to deserialize with an InvalidClassException.
 */
public class ItemData_quran implements Serializable
{
    /**
     * Despite its name, this array holds the same literal list of padded transliterated titles as
     * nameArray, entry for entry, not numbers. An edit to one of the two is not reflected in the
     * other. Code that reads titles from both arrays will only see matching text if both literals
     * are changed together.
     */
    static String[] nummerArray = {"al-Fatihah\t\t ", "al-Baqarah\t\t ", "Al-Imran\t\t ", "an-Nisa'\t\t ", "al-Ma'idah\t\t ", "al-An`am\t\t ", "al-A`raf\t\t ", "al-Anfal\t\t ", "at-Taubah\t\t ", "Yunus\t\t\t ", "Hud\t\t\t ", "Yusuf\t\t\t ", "ar-Ra`d\t\t ", "Ibrahim\t\t ", "al-Hijr         ", "an-Nahl         ", "bani Isra'il    ", "al-Kahf         ", "Maryam          ", "Ta Ha           ", "al-Anbiya'      ", "al-Hajj         ", "al-Mu'minun     ", "an-Nur          ", "al-Furqan       ", "ash-Shu`ara'    ", "an-Naml         ", "al-Qasas        ", "al-`Ankabut     ", "ar-Rum          ", "Luqman          ", "as-Sajdah       ", "al-Ahzab        ", "Saba'           ", "al-Fatir        ", "Ya Sin          ", "as-Saffat       ", "Sad             ", "az-Zumar        ", "al-Mu'min       ", "Ha Mim Sajdah   ", "ash-Shura       ", "az-Zukhruf      ", "ad-Dukhan       ", "al-Jathiyah     ", "al-Ahqaf        ", "Muhammad        ", "al-Fath         ", "al-Hujurat      ", "Qaf             ", "adh-Dhariyat    ", "at-Tur          ", "an-Najm         ", "al-Qamar        ", "ar-Rahman       ", "al-Waqi`ah      ", "al-Hadid        ", "al-Mujadilah    ", "al-Hashr        ", "al-Mumtahanah   ", "as-Saff         ", "al-Jum`ah       ", "al-Munafiqun    ", "at-Taghabun     ", "at-Talaq        ", "at-Tahrim       ", "al-Mulk         ", "al-Qalam        ", "al-Haqqah       ", "al-Ma`arij      ", "Nuh             ", "al-Jinn         ", "al-Muzammil     ", "al-Mudathir     ", "al-Qiyamah      ", "ad-Dahr         ", "al-Mursalat     ", "an-Naba'        ", "an-Nazi`at      ", "`Abasa          ", "at-Takwir       ", "al-Infitar      ", "at-Tatfif       ", "al-Inshiqaq     ", "al-Buruj        ", "at-Tariq        ", "al-A`la         ", "al-Ghashiyah    ", "al-Fajr         ", "al-Balad        ", "ash-Shams       ", "al-Layl         ", "ad-Duha         ", "al-Inshirah     ", "at-Tin          ", "al-`Alaq        ", "Qadr            ", "al-Bayyinah     ", "al-Zilzal       ", "al-`Adiyat      ", "al-Qari`ah      ", "at-Takathur     ", "al-`Asr         ", "al-Humazah      ", "al-Fil          ", "al-Quraysh      ", "al-Ma`un        ", "al-Kauthar      ", "al-Kafirun      ", "an-Nasr         ", "al-Lahab        ", "al-Ikhlas       ", "al-Falaq        ", "an-Nas          "};
    /**
     * Transliterated chapter titles in chapter order, padded for column display. The first entries
     * end in tab runs plus a space, for example "al-Fatihah" followed by two tabs and a space, so
     * their on-screen width depends on the tab stops of the widget that draws them. Later entries
     * are padded with ASCII spaces to sixteen characters, for example "al-Hijr" plus nine spaces.
     * String.trim() removes both kinds of padding, because tabs and spaces are below U+0020
     * inclusive, and returns the bare title. The arrays are static but not final, so any class in
     * this package can replace or overwrite entries for all readers.
     */
    static String[] nameArray =    {"al-Fatihah\t\t ", "al-Baqarah\t\t ", "Al-Imran\t\t ", "an-Nisa'\t\t ", "al-Ma'idah\t\t ", "al-An`am\t\t ", "al-A`raf\t\t ", "al-Anfal\t\t ", "at-Taubah\t\t ", "Yunus\t\t\t ", "Hud\t\t\t ", "Yusuf\t\t\t ", "ar-Ra`d\t\t ", "Ibrahim\t\t ", "al-Hijr         ", "an-Nahl         ", "bani Isra'il    ", "al-Kahf         ", "Maryam          ", "Ta Ha           ", "al-Anbiya'      ", "al-Hajj         ", "al-Mu'minun     ", "an-Nur          ", "al-Furqan       ", "ash-Shu`ara'    ", "an-Naml         ", "al-Qasas        ", "al-`Ankabut     ", "ar-Rum          ", "Luqman          ", "as-Sajdah       ", "al-Ahzab        ", "Saba'           ", "al-Fatir        ", "Ya Sin          ", "as-Saffat       ", "Sad             ", "az-Zumar        ", "al-Mu'min       ", "Ha Mim Sajdah   ", "ash-Shura       ", "az-Zukhruf      ", "ad-Dukhan       ", "al-Jathiyah     ", "al-Ahqaf        ", "Muhammad        ", "al-Fath         ", "al-Hujurat      ", "Qaf             ", "adh-Dhariyat    ", "at-Tur          ", "an-Najm         ", "al-Qamar        ", "ar-Rahman       ", "al-Waqi`ah      ", "al-Hadid        ", "al-Mujadilah    ", "al-Hashr        ", "al-Mumtahanah   ", "as-Saff         ", "al-Jum`ah       ", "al-Munafiqun    ", "at-Taghabun     ", "at-Talaq        ", "at-Tahrim       ", "al-Mulk         ", "al-Qalam        ", "al-Haqqah       ", "al-Ma`arij      ", "Nuh             ", "al-Jinn         ", "al-Muzammil     ", "al-Mudathir     ", "al-Qiyamah      ", "ad-Dahr         ", "al-Mursalat     ", "an-Naba'        ", "an-Nazi`at      ", "`Abasa          ", "at-Takwir       ", "al-Infitar      ", "at-Tatfif       ", "al-Inshiqaq     ", "al-Buruj        ", "at-Tariq        ", "al-A`la         ", "al-Ghashiyah    ", "al-Fajr         ", "al-Balad        ", "ash-Shams       ", "al-Layl         ", "ad-Duha         ", "al-Inshirah     ", "at-Tin          ", "al-`Alaq        ", "Qadr            ", "al-Bayyinah     ", "al-Zilzal       ", "al-`Adiyat      ", "al-Qari`ah      ", "at-Takathur     ", "al-`Asr         ", "al-Humazah      ", "al-Fil          ", "al-Quraysh      ", "al-Ma`un        ", "al-Kauthar      ", "al-Kafirun      ", "an-Nasr         ", "al-Lahab        ", "al-Ikhlas       ", "al-Falaq        ", "an-Nas          "};
    /**
     * Arabic-script titles in the same chapter order, mostly without padding. The first entry ends
     * in a trailing space and one later entry ends in a tab, so equality checks against typed text
     * should trim first. The strings are right-to-left text, so mixing them with left-to-right
     * content in one view relies on the platform's bidirectional layout for correct ordering.
     */
    static String[] arabicArray =    {"سورة الفاتحة ", "سورة البقرة", "سورة آل عمران", "سورة النساء", "سورة المائدة", "سورة الأنعام", "سورة الأعراف", "سورة الأنفال", "سورة التوبة", "سورة يونس","سورة هود", "سورة يوسف", "سورة الرعد", "سورة إبراهيم", "سورة الحجر", "سورة النحل", "سورة الإسراء", "سورة الكهف", "سورة مريم", "سورة طه", "سورة الأنبياء", "سورة الحج", "سورة المؤمنون", "سورة النور", "سورة الفرقان", "سورة الشعراء", "سورة النمل", "سورة القصص", "سورة العنكبوت", "سورة الروم", "سورة لقمان", "سورة السجدة", "سورة الأحزاب","سورة سبأ", "سورة فاطر", "سورة يس", "سورة الصافات", "سورة ص", "سورة الزمر", "سورة غافر", "سورة فصلت", "سورة الشورى", "سورة الزخرف","سورة الدخان", "سورة الجاثية", "سورة الأحقاف", "سورة محمد", "سورة الفتح", "سورة الحجرات", "سورة ق", "سورة الذاريات", "سورة الطور", "سورة النجم","سورة القمر", "سورة الرحمن", "سورة الواقعة", "سورة الحديد", "سورة المجادلة", "سورة الحشر", "سورة الممتحنة", "سورة الصف", "سورة الجمعة", "سورة المنافقون","سورة التغابن", "سورة الطلاق", "سورة التحريم", "سورة الملك", "سورة القلم", "سورة الحاقة", "سورة المعارج", "سورة نوح", "سورة الجن", "سورة المزمل","سورة المدثر", "سورة القيامة", "سورة الإنسان", "سورة المرسلات", "سورة النبأ", "سورة النازعات\t", "سورة عبس", "سورة التكوير", "سورة الإنفطار", "سورة المطففين","سورة الانشقاق", "سورة البروج", "سورة الطارق", "سورة الأعلى", "سورة الغاشية", "سورة الفجر", "سورة البلد", "سورة الشمس", "سورة الليل", "سورة الضحى","سورة الشرح", "سورة التين", "سورة العلق", "سورة القدر", "سورة البينة", "سورة الزلزلة", "سورة العاديات", "سورة القارعة", "سورة التكاثر", "سورة العصر","سورة الهمزة", "سورة الفيل", "سورة قريش", "سورة الماعون", "سورة الكوثر", "سورة الكافرون", "سورة النصر", "سورة المسد", "سورة الإخلاص", "سورة الفلق","سورة الناس"};
    static String[] englishArray =   {"The Opening\t\t\t\t\t\t\t", "The Cow\u00a0                               ",
            "The family of Imran\u00a0                   ", "The Women\u00a0                             ",
            "The Table Spread\u00a0                      ", "The cattle\u00a0                            ",
            "The heights\u00a0                           ", "Spoils of war, booty\u00a0                  ",
            "Repentance\u00a0                            ", "Jonah\u00a0                                 ",
            "Hud\u00a0                                   ", "Joseph\u00a0                                ",
            "The Thunder\u00a0                           ", "Abraham\u00a0                               ",
            "Stoneland, Rock city, Al-Hijr valley\u00a0  ", "The Bee\u00a0                               ",
            "The night journey\u00a0                     ", "The cave\u00a0                              ",
            "Mary\u00a0                                  ", "Taha\u00a0                                  ",
            "The Prophets\u00a0                          ", "The Pilgrimage\u00a0                        ",
            "The Believers\u00a0                         ", "The Light\u00a0                             ",
            "The Standard\u00a0                          ", "The Poets\u00a0                             ",
            "The Ant\u00a0                               ", "The Story\u00a0                             ",
            "The Spider\u00a0                            ", "The Romans\u00a0                            ",
            "Luqman\u00a0                                ", "The Prostration\u00a0                       ",
            "The Coalition\u00a0                         ", "Saba\u00a0                                  ",
            "Originator\u00a0                            ", "Ya Seen\u00a0                               ",
            "Those who set the ranks\u00a0               ", "Sad\u00a0                                   ",
            "The Troops\u00a0                            ", "The Forgiver\u00a0                          ",
            "Explained in detail\u00a0                   ", "Council, Consultation\u00a0                 ",
            "Ornaments of Gold\u00a0                     ", "The Smoke\u00a0                             ",
            "Crouching\u00a0                             ", "The wind-curved sandhills\u00a0             ",
            "Muhammad\u00a0                              ", "The victory\u00a0                           ",
            "The private apartments\u00a0                ", "Qaf\u00a0                                   ",
            "The winnowing winds\u00a0                   ", "Mount Sinai\u00a0                           ",
            "The Star\u00a0                              ", "The moon\u00a0                              ",
            "The Beneficient\u00a0                       ", "The Event, The Inevitable\u00a0             ",
            "The Iron\u00a0                              ", "She that disputes\u00a0                     ",
            "Exile\u00a0                                 ", "She that is to be examined\u00a0            ",
            "The Ranks\u00a0                             ", "The congregation, Friday\u00a0              ",
            "The Hypocrites\u00a0                        ", "Mutual Disillusion\u00a0                    ",
            "Divorce\u00a0                               ", "Banning\u00a0                               ",
            "The Sovereignty\u00a0                       ", "The Pen\u00a0                               ",
            "The reality\u00a0                           ", "The Ascending stairways\u00a0               ",
            "Nooh\u00a0                                  ", "The Jinn\u00a0                              ",
            "The enshrouded one\u00a0                    ", "The cloaked one\u00a0                       ",
            "The rising of the dead\u00a0                ", "The man\u00a0                               ",
            "The emissaries\u00a0                        ", "The tidings\u00a0                           ",
            "Those who drag forth\u00a0                  ", "He Frowned\u00a0                            ",
            "The Overthrowing\u00a0                      ", "The Cleaving\u00a0                          ",
            "Defrauding\u00a0                            ", "The Sundering, Splitting Open\u00a0         ",
            "The Mansions of the stars\u00a0             ", "The morning star\u00a0                      ",
            "The Most High\u00a0                         ", "The Overwhelming\u00a0                      ",
            "The Dawn\u00a0                              ", "The City\u00a0                              ",
            "The Sun\u00a0                               ", "The night\u00a0                             ",
            "The morning hours\u00a0                     ", "Solace\u00a0                                ",
            "The Fig\u00a0                               ", "The Clot\u00a0                              ",
            "The Power\u00a0                             ", "The Clear proof\u00a0                       ",
            "The earthquake\u00a0                        ", "The Chargers\u00a0                          ",
            "The Calamity\u00a0                          ", "Competition\u00a0                           ",
            "The declining day\u00a0                     ", "The Traducer\u00a0                          ",
            "The Elephant\u00a0                          ", "Quraish\u00a0                               ",
            "Alms Giving\u00a0                           ", "Abundance\u00a0                             ",
            "The Disbelievers\u00a0                      ", "The Succour\u00a0                           ",
            "The Flame\u00a0                             ", "Absoluteness\u00a0                          ",
            "The day break\u00a0                         ", "The mankind\u00a0                           "};
    static String[] germanArray =    {"Die \u00d6ffnung\t\t\t\t\t\t\t", "Die Kuh                                ",
            "Das Haus \u00ccmr\u00e1ns                        ", "Die Frauen                             ",
            "Der Tisch                              ", "Das Vieh                               ",
            "Die H\u00f6hen                              ", "Die Verderblichkeit des Krieges        ",
            "Die Reue                               ", "Jonas                                  ",
            "Hud                                    ", "Joseph                                 ",
            "Der Donner                             ", "Abraham                                ",
            "Der steinige Teil                      ", "Die Biene                              ",
            "Die Nachtwanderung                     ", "Die H\u00f6hle                              ",
            "Maria                                  ", "T\u00e1 H\u00e1                                  ",
            "Die Propheten                          ", "Die Pilgerfahrt                        ",
            "Die Gl\u00e4ubigen                          ", "Das Licht                              ",
            "Das Kriterium                          ", "Die Dichter                            ",
            "Die Ameisen                            ", "Die Erz\u00e4hlung                          ",
            "Die Spinne                             ", "Die R\u00f6mer                              ",
            "Luqm\u00e1n                                 ", "Die Niederwerfung                      ",
            "Die Verb\u00fcndeten                        ", "(Die Stadt) Saba                       ",
            "Der Ausgangspunkt der Sch\u00f6pfung        ", "J\u00e1-S\u00edn                                 ",
            "Die Reihenden                          ", "S\u00e1d                                    ", "Die Scharen",
            "Der Gl\u00e4ubige                           ", "Detailliert                            ",
            "Die Beratung                           ", "Der Goldschmuck                        ",
            "Der Rauch                              ", "Das Beugen des Knies                   ",
            "Al-Ahq\u00e1f                               ", "Mohammed                               ",
            "Der Sieg                               ", "Die Zimmer                             ",
            "Q\u00e1f                                    ", "Die Winde der Zerstreuung              ",
            "Der Berg                               ", "Der Stern                              ",
            "Der Mond                               ", "Der Gn\u00e4digste                          ",
            "Das unvermeidliche Ereignis            ", "Das Eisen                              ",
            "Die Debatte                            ", "Exodus                                 ",
            "Die Gepr\u00fcfte                           ", "Das Schlachtfeld                       ",
            "Die Freitagsversammlung                ", "Die Heuchler                           ",
            "Wechselseitige Ab- und Zunahme         ", "Die Trennung                           ",
            "Die Verbietung                         ", "Die Herrschaft                         ",
            "Der Stift                              ", "Die wirkliche Realit\u00e4t                 ",
            "Die Wege des Aufstiegs                 ", "Noah                                   ",
            "Der Dschinn                            ", "Der in Gew\u00e4nder Gekleidete             ",
            "Der Verh\u00fcllte                          ", "Die Auferstehung                       ",
            "Der Mensch                             ", "Die Gesandten", "Das Ereignis                           ",
            "Die Ausreisser                         ", "Der die Stirn runzelt                  ",
            "Der Zusammenklappende                  ", "Die Spaltung                           ",
            "Betr\u00fcgerische Handlung                 ", "Die Zerrei\u00dfung                         ",
            "Die Burgen                             ", "Der n\u00e4chtliche Besucher                ",
            "Der Allerh\u00f6chste                       ", "Das Umwerfende Ereignis                ",
            "Die Morgend\u00e4mmerung                    ", "Die Stadt                              ",
            "Die Sonne                              ", "Die Nacht                              ",
            "Der glorreiche Morgen                  ", "Die Verbreitung                        ",
            "Die Feige                              ", "Der Blutklumpen                        ",
            "Die Kraftvolle Nacht                   ", "Der klare Beweis                       ",
            "Die Zuckung                            ", "Die Laufenden                          ",
            "Der Tag des Geschreis                  ", "Die Anh\u00e4ufung                          ",
            "Die Zeit \u00fcber Generationen             ", "Der Skandal\u00f6se H\u00e4ndler                 ",
            "Der Elefant                            ", "Quraisch                               ",
            "Bed\u00fcrfnisse der Nachbarn               ", "Der \u00dcberfluss                          ",
            "Die Ungl\u00e4ubigen                        ", "Die Hilfe                              ",
            "Der Palmenfasern                       ", "Reinheit des Vertrauns                 ",
            "Die Morgend\u00e4mmerung                    ", "Die Menschheit                         "};
    /**
     * Per-instance state, and the only data serialized with an object of this class. All three
     * fields are public and mutable, start as null until assigned, and have no validation, so
     * readers must allow for null. Two instances share the static tables but never these fields.
     */
    public String inhalt, sure, vers;

    /**
     * Replaces only inhalt with the given value, including null. The fields sure and vers keep
     * whatever was assigned before, so a caller reusing an instance for a different entry must
     * reset them itself. The call returns nothing and does not touch the static tables.
     */
    public void setData(String inhalt) {
        this.inhalt = inhalt;
    }
}
