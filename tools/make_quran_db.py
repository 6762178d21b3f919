#!/usr/bin/env python3
"""Writes the placeholder Quran databases that DatabaseAccess reads into src/main/assets.

The real texts are not part of this project. Each file gets one row per verse of the 114 suras
(standard verse counts, 6236 in all) whose text names the file and the verse, e.g.
"en_sahih 2:255". Run from the repository root: python3 tools/make_quran_db.py
"""
import os
import sqlite3

VERSES = [7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135,
          112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53,
          89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12,
          12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26,
          30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6]

# quran.db, transliteration.db and the files of the sql_db_name switches
NAMES = ["quran", "transliteration", "de_bubenheim", "de_aburida", "en_sahih", "en_ahmedia", "es_garcia",
         "fr_hamidullah", "hi_farooq", "id_indonesian", "it_piccardo", "ku_asan", "ms_basmeih",
         "pt_portugese", "tr_diyanet", "ug_uygur", "ur_jalandhry"]


def main():
    assert len(VERSES) == 114 and sum(VERSES) == 6236
    out = os.path.join("src", "main", "assets")
    os.makedirs(out, exist_ok=True)
    for name in NAMES:
        path = os.path.join(out, name + ".db")
        if os.path.exists(path):
            os.remove(path)
        db = sqlite3.connect(path)
        db.execute("PRAGMA page_size = 4096")
        # id is the verse's place in the whole Quran (1..6236), which the daily portions count by
        db.execute("CREATE TABLE verses (id INTEGER PRIMARY KEY, sura INTEGER, aya INTEGER, text TEXT)")
        db.execute("CREATE TABLE android_metadata (locale TEXT)")
        db.execute("INSERT INTO android_metadata VALUES ('en_US')")
        rows, n = [], 0
        for sura, count in enumerate(VERSES, 1):
            for aya in range(1, count + 1):
                n += 1
                rows.append((n, sura, aya, "%s %d:%d" % (name, sura, aya)))
        db.executemany("INSERT INTO verses VALUES (?, ?, ?, ?)", rows)
        db.execute("PRAGMA user_version = 1")
        db.commit()
        db.execute("VACUUM")
        db.close()


if __name__ == "__main__":
    main()
