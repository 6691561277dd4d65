#!/usr/bin/env python3
"""Writes the app's raw sounds (src/main/res/raw/*.wav): the recorded instrument sounds can't be had, so each
note (c4, asharp3, ...) is a short plain tone at the frequency that the code's note table gives it
(app.singing.Note, whose octave numbers sit one below scientific pitch: its A3 is 441 Hz, so a3.wav sounds
there, as the singing exercise plays and scores it), each chord (cmaj, amin, ...; A4 = 440 Hz) its three
notes together, and the track splitter demo a short tune of notes.
8 kHz, 8-bit, mono, 0.3 s a note. Run from the project root: python3 tools/make-sounds.py"""
import math, os, re, struct

RATE = 8000
OUT = 'src/main/res/raw'
STEPS = {'c': -9, 'csharp': -8, 'd': -7, 'dsharp': -6, 'e': -5, 'f': -4, 'fsharp': -3, 'g': -2, 'gsharp': -1,
         'a': 0, 'asharp': 1, 'b': 2}
NOTES = [n + str(o) for o in range(1, 6) for n in STEPS] + ['c6']
CHORDS = {'cmaj': ['c4', 'e4', 'g4'], 'amin': ['a3', 'c4', 'e4'], 'fmaj': ['f3', 'a3', 'c4'], 'gmaj': ['g3', 'b3', 'd4']}
DEMO = ['c4', 'e4', 'g4', 'c5', 'g4', 'e4', 'c4']
# raw name -> Hz, read from the note table the app plays and scores with
TABLE = {res: float(hz) for hz, res in re.findall(r'new Note\("[^"]+", ([0-9.]+)f, R\.raw\.(\w+)\)',
                                                  open('src/main/java/app/singing/Note.java').read())}


def freq(note):
    name, octave = note[:-1], int(note[-1])
    return 440.0 * 2 ** ((STEPS[name] + 12 * (octave - 4)) / 12)


def tone(freqs, seconds=0.3):
    n = int(RATE * seconds)
    out = bytearray()
    for i in range(n):
        fade = min(1.0, i / 80, (n - i) / 400)  # no clicks at start and end
        v = sum(math.sin(2 * math.pi * f * i / RATE) for f in freqs) / len(freqs)
        out.append(int(128 + 100 * fade * v))
    return bytes(out)


def wav(path, data):
    with open(path, 'wb') as f:
        f.write(b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ')
        f.write(struct.pack('<IHHIIHH', 16, 1, 1, RATE, RATE, 1, 8))
        f.write(b'data' + struct.pack('<I', len(data)) + data)


os.makedirs(OUT, exist_ok=True)
for note in NOTES:
    wav(os.path.join(OUT, note + '.wav'), tone([TABLE[note]]))
for chord, notes in CHORDS.items():
    wav(os.path.join(OUT, chord + '.wav'), tone([freq(n) for n in notes], 0.6))
wav(os.path.join(OUT, 'track_splitter_audio_demo.wav'), b''.join(tone([freq(n)], 0.25) for n in DEMO))
