#!/usr/bin/env python3
"""Writes the placeholder PNGs into src/main/res/drawable: each one solid shape in its own colour."""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'drawable')

# name: (width, height, shape, (r, g, b))
ART = {
	'app_icon': (48, 48, 'rect', (0x2e, 0x7d, 0x32)),
	'init_vertical_logo': (80, 200, 'rect', (0x15, 0x65, 0xc0)),
	'init_traverse_logo': (200, 80, 'rect', (0x6a, 0x1b, 0x9a)),
	'ic_point1': (16, 16, 'dot', (0x33, 0x33, 0x33)),
	'ic_point2': (16, 16, 'dot', (0xcc, 0xcc, 0xcc)),
	'ic_point3': (16, 16, 'dot', (0x99, 0x99, 0x99)),
	'ic_point4': (16, 16, 'dot', (0x66, 0x66, 0x66)),
	'ic_icon': (48, 48, 'dot', (0xef, 0x6c, 0x00)),
	'composer_button': (48, 48, 'dot', (0xc6, 0x28, 0x28)),
	'composer_icn_plus': (24, 24, 'plus', (0xff, 0xeb, 0x3b)),
	'icon': (40, 40, 'rect', (0x00, 0x83, 0x8f)),
}


def inside(shape, x, y, w, h):
	if shape == 'rect':
		return True
	if shape == 'dot':
		dx, dy = x - (w - 1) / 2, y - (h - 1) / 2
		return dx * dx + dy * dy <= (w / 2) ** 2
	return abs(x - w // 2) < w // 6 or abs(y - h // 2) < h // 6


def chunk(kind, data):
	return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


def png(w, h, shape, rgb):
	# Indexed colour: entry 0 transparent, entry 1 the colour.
	rows = b''.join(b'\0' + bytes(1 if inside(shape, x, y, w, h) else 0 for x in range(w)) for y in range(h))
	return (b'\x89PNG\r\n\x1a\n'
		+ chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
		+ chunk(b'PLTE', bytes((0, 0, 0)) + bytes(rgb))
		+ chunk(b'tRNS', b'\0')
		+ chunk(b'IDAT', zlib.compress(rows, 9))
		+ chunk(b'IEND', b''))


if __name__ == '__main__':
	os.makedirs(OUT, exist_ok=True)
	for name, (w, h, shape, rgb) in ART.items():
		with open(os.path.join(OUT, name + '.png'), 'wb') as f:
			f.write(png(w, h, shape, rgb))
