#!/usr/bin/env python3
"""Writes the placeholder data that the reading screen reads from src/main/assets.

Quran/Data/55.txt, 55_U.txt, 55_E.txt: UTF-16, one line per list position, 79 lines each
(line 0 the opening line, line n ayah n). Each line is a short placeholder naming its position,
in Arabic script for the Arabic and Urdu files and in Latin letters for the English one.

Pointer Files/Waheed_Qasmi_Urdu.twa: the reciter's timing table, all values little-endian.
  - byte (s-1)*2: 16-bit offset T of surah s's pointer table (s = 1..114);
  - T + 2n: 16-bit offset E of position n's entry;
  - E: 32-bit value (startMs << 8) | part, part being the audio file number (055_01.dat is 1).
Surah 55 has entries for n = 0..79, starting at n * 4000 ms, all in part 1. Every other surah
points at one shared table whose entries all lead to a zero value, so it has 0 parts.
"""
import os
import struct

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
AYAHS = 78
ARABIC_DIGITS = str.maketrans("0123456789", "٠١٢٣٤٥٦٧٨٩")
URDU_DIGITS = str.maketrans("0123456789", "۰۱۲۳۴۵۶۷۸۹")


def write_text(name, lines):
    with open(os.path.join(ASSETS, "Quran", "Data", name), "w", encoding="utf-16", newline="\n") as f:
        f.write("\n".join(lines) + "\n")


def write_twa():
    header_len = 114 * 2
    zero_value = header_len                     # 4 zero bytes: a value of 0 (part 0)
    shared_table = zero_value + 4               # 287 entries, each pointing at zero_value
    surah_table = shared_table + 287 * 2        # surah 55: 80 entries
    entries = surah_table + (AYAHS + 2) * 2     # surah 55: 80 values
    data = bytearray()
    for s in range(1, 115):
        data += struct.pack("<H", surah_table if s == 55 else shared_table)
    data += struct.pack("<I", 0)
    data += struct.pack("<H", zero_value) * 287
    for n in range(AYAHS + 2):
        data += struct.pack("<H", entries + 4 * n)
    for n in range(AYAHS + 2):
        data += struct.pack("<I", ((n * 4000) << 8) | 1)
    with open(os.path.join(ASSETS, "Pointer Files", "Waheed_Qasmi_Urdu.twa"), "wb") as f:
        f.write(data)


if __name__ == "__main__":
    os.makedirs(os.path.join(ASSETS, "Quran", "Data"), exist_ok=True)
    os.makedirs(os.path.join(ASSETS, "Pointer Files"), exist_ok=True)
    positions = range(1, AYAHS + 1)
    write_text("55.txt", ["سطر البداية"] + ["نص الآية " + str(n).translate(ARABIC_DIGITS) for n in positions])
    write_text("55_U.txt", ["ابتدائی سطر"] + ["آیت " + str(n).translate(URDU_DIGITS) + " کا ترجمہ" for n in positions])
    write_text("55_E.txt", ["Opening line (placeholder)"] + ["Ayah %d (placeholder)" % n for n in positions])
    write_twa()
