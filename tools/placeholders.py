#!/usr/bin/python3
"""Writes the placeholder art, fonts, sounds, particles and animation data the game loads.

Run from the repository root: /usr/bin/python3 tools/placeholders.py (Debian's Python, which has PIL)
Needs Debian's python3-pil, fonts-dejavu-core and vorbis-tools (oggenc). Outputs are committed.
"""
import os, re, subprocess, tempfile, wave
from PIL import Image, ImageDraw, ImageFont

A = 'src/main/assets/'
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'

# One region a line: names WxH colour [word]. "a/b" is a pair whose second (pressed, selected or
# off) state is darker; {1-4} numbers a run, lighter frame by frame; + is a space.
HEADS = 'fronthead{0} 80x100 {1}\nrighthead{0} 70x100 {1}\nlefthead{0} 70x100 {1}\n'
ATLASES = {
    'images/texture1': HEADS.format(1, '46c') + HEADS.format(2, '8af') + HEADS.format(3, '224') + '''
lefteye 14x14 fff
retry/retry1 170x70 2a5 RETRY
menu/menu1 170x70 36c MENU
gameoverframe 400x300 975
gameover 320x80 c22 GAME+OVER
blood1{1-3}Anim 90x90 a00
blood2{1-3}Anim 90x90 c10
zombiedead{1-3}/zombiedead{1-3}p 80x90 46c
zombiedead{1-3}green/zombiedead{1-3}greenp 80x90 4a4
zombiedead{1-3}purple/zombiedead{1-3}purplep 80x90 84a
deaddog/dogdeadpush 90x60 a74
shadow 70x24 0006
surdead 70x90 db8
nooo 110x50 fff NOOO
blooddrag 40x80 900
clock 40x40 ee4
combo 120x30 f80 COMBO
lane 40x250 555
laneicon 40x40 fc0
elecshockdead 80x100 ff8
eldigger 80x100 ee6
elmother 100x130 dd5
lightingshock 80x100 ffc
eltele 80x100 cc4
elbaby 50x50 ff4
level 120x50 3af LEVEL
newrecord 150x50 f33 NEW+RECORD
frontdog 60x80 a74
leftdog 90x60 a74
rightdog 90x60 a74
fatzombie 120x140 6a8
fatzombieexplo 130x150 8c9
headexplo 190x190 d44
surfront 60x100 fc9
surleft 60x100 eb8
surright 60x100 eb8''',
    'images/texture2': HEADS.format(1, '4a4') + HEADS.format('2green', '8e8') + HEADS.format('3green', '242') + '''
lefteye 14x14 fff
explo{1-11} 128x128 f60
lighting{1-4} 60x240 aaf
meat{1-4} 80x60 c55
hb{1-6} 36x36 e22
pause/pause1 70x60 888 PAUSE
meat/nomeat 70x70 c55 MEAT
bomb/nobomb 70x70 d80 BOMB
lighting/nolighting 70x70 88f LIGHT
score 80x40 fd0 SCORE
final+wave 300x70 d22 FINAL+WAVE
musicicon/musicicon1 60x60 4a4 MUSIC
soundicon/soundicon1 60x60 48c SOUND
vibicon/vibicon1 60x60 a6c VIB
resume/resume1 164x50 2a5 RESUME
restart/restart1 164x50 c82 RESTART
menu/menu1 164x50 36c MENU
turnoff 60x60 e008 OFF
pauseframe1 250x280 975
pauseframe3 250x110 864
pause+title 200x60 fb3 PAUSE
uishadow 32x32 0009
brain 50x40 e8a
exclamation 20x50 ff0 !''',
    'images/texture3': '''
fani{1-14} 64x64 59c
clearframe 300x320 975
levelclear 240x60 2c4 LEVEL+CLEAR
levelscore 110x40 fd0 SCORE
star 70x70 fd0
menuicon/menuiconp 90x90 36c MENU
retryicon/retryiconp 90x90 2a5 RETRY
nexticon/nexticonp 90x90 c82 NEXT
failed 240x60 c22 FAILED
doggy 90x60 a74
diger 80x100 a85
tele 80x100 5cc
teleportani2 80x100 7ee
motherbaby 120x130 c8a''',
    'images/texture4': HEADS.format(1, '84a') + HEADS.format('2purple', 'c8e') + HEADS.format('3purple', '426') + '''
lefteye 14x14 fff
digerdead/digerdeadpush 80x100 a85
teleportdead/teleportdeadpush 80x100 5cc
mom 100x130 c8a
baby 50x50 fac
digerwalk 80x100 a85
digerdig 80x100 963
digerup 80x100 cb7
digerhat 60x30 555
teleport 80x100 5cc
teleani 100x120 aff''',
    'images/mainmenumenu': '''
help/helppush 200x70 48c HELP
rate 90x70 fc3 RATE
title/title1 480x180 c33 ZOMBIE+SMASHER
chain 20x180 888
t{1-5} 100x60 c33
playup/playdown 220x90 2b4 PLAY
settingsmall 60x60 666
gear 70x70 999
gearshadow 80x80 0006
achi 90x70 c9f AWARDS
settingframe 80x100 765
modeframe 320x130 975
storymode 260x70 36c STORY
surmode 260x70 c63 SURVIVAL
timemode 220x70 3a9 TIME+RUSH
cubestar 90x70 fc3
cubestarlocked 90x70 777
tinystar 24x24 ff0
submit1/submit2 160x60 2a5 SUBMIT
highscorett 300x70 fd0 HIGH+SCORES
survivalcard/survivalcard1 150x50 c63 SURVIVAL
timerushcard/timerushcard1 150x50 3a9 TIME+RUSH
highscoreframe 340x420 975''',
    'zombie.pack': '''
highscoren 90x70 3af SCORES
moregames/moregames1 200x70 a5c MORE
momdead/momdeadpush 100x130 c8a
babydead/babydeadpush 50x50 fac''',
    'images/shop': '''
buylighting 240x60 88f LIGHTNING
buybomb 240x60 d80 BOMB
buymeat 240x60 c55 MEAT
ivn 350x65 975 INVENTORY
shop 150x60 fd0 SHOP
buy1/buy 110x50 2a5 BUY
buygray 110x50 777 BUY
play/play1 200x80 2b4 PLAY
morebrain 80x60 e8a MORE
getframe 210x150 975
getmore 340x70 fd0 GET+MORE
gmicon{1-6} 60x60 e8a
brainicon 60x50 e8a
keepout 200x80 c22 LOCKED''',
    'images/help': '''
help 130x60 48c HELP
arrow/arrow1 80x80 fc3 >>
help1pic 400x250 69a
help2pic 400x250 96a
achievement 440x90 975
achievetitle 300x70 fd0 ACHIEVEMENTS
lock 60x60 777
ratebg 420x300 975 RATE+US
rate1/rate2 180x60 2a5 RATE
later1/later2 180x60 c82 LATER''',
    'images/video.pack': '''
brain/brain_hui 90x80 e8a FREE
brain_icon 100x90 e8a
meat/meat_hui 90x80 c55 FREE
meat_icon 100x90 c55
ok 140x60 2a5 OK
life 120x60 e22 LIFE''',
    'images/loading': '''
loading{1-4} 220x50 48c LOADING
loadinghead{1-3} 120x120 4a4''',
}


def colour(hexa, scale=1.0, lift=0.0):
    c = [int(h, 16) * 17 for h in hexa] + [255] * (4 - len(hexa))
    return tuple(int(min(255, v * scale + (255 - v) * lift)) for v in c[:3]) + (c[3],)


def font(size):
    return ImageFont.truetype(FONT, size)


def box(w, h, fill, word=None):
    im = Image.new('RGBA', (w, h), fill)
    d = ImageDraw.Draw(im)
    d.rectangle([0, 0, w - 1, h - 1], outline=tuple(v // 2 for v in fill[:3]) + (fill[3],), width=2)
    if word:
        size = int(h * 0.5)
        while size > 8 and font(size).getlength(word) > w - 8:
            size -= 1
        d.text((w / 2, h / 2), word, font=font(size), anchor='mm', fill='white', stroke_width=2, stroke_fill='black')
    return im


def regions(spec):
    for line in filter(str.strip, spec.splitlines()):
        names, size, hexa, *word = line.split()
        w, h = map(int, size.split('x'))
        word = word[0].replace('+', ' ') if word else None
        m = re.search(r'\{(\d+)-(\d+)\}', names)
        run = range(int(m.group(1)), int(m.group(2)) + 1) if m else [None]
        for i, n in enumerate(run):
            pair = [re.sub(r'\{.*?\}', str(n), p).replace('+', ' ') for p in names.split('/')]
            fill = colour(hexa, lift=0.5 * i / len(run))
            yield pair[0], box(w, h, fill, word)
            if len(pair) > 1:
                yield pair[1], box(w, h, colour(hexa, 0.55, 0.5 * i / len(run)), word)


def bitmap_font(name, fill):
    f, pad, x, y, row = font(40), 3, 0, 0, 0
    ascent, descent = f.getmetrics()
    chars, lines = [], []
    for code in range(32, 127):
        x0, y0, x1, y1 = f.getbbox(chr(code), stroke_width=2)
        w, h = (x1 - x0, y1 - y0) if code > 32 else (0, 0)
        if x + w > 512:
            x, y, row = 0, y + row + pad, 0
        chars.append((code, x, y, x0, y0))
        lines.append('char id=%d x=%d y=%d width=%d height=%d xoffset=%d yoffset=%d xadvance=%d'
                     % (code, x, y, w, h, x0, y0, round(f.getlength(chr(code)))))
        x, row = x + w + pad, max(row, h)
    im = Image.new('RGBA', (512, y + row), (0, 0, 0, 0))
    for code, x, y, x0, y0 in chars:
        ImageDraw.Draw(im).text((x - x0, y - y0), chr(code), font=f, fill=fill, stroke_width=2, stroke_fill='black')
    with open(A + 'font/%s.fnt' % name, 'w') as out:
        out.write('info face="DejaVu Sans Bold" size=40\ncommon lineHeight=%d base=%d scaleW=512 scaleH=%d pages=1\n'
                  'page id=0 file="%s.png"\n%s\n' % (ascent + descent, ascent, im.height, name, '\n'.join(lines)))
    return name, im


def pow2(n):
    p = 16
    while p < n:
        p *= 2
    return p


def atlas(path, items):
    """Shelf-packs the regions onto 1024-wide power-of-two pages beside the atlas file."""
    base = re.sub(r'\.pack$', '', os.path.basename(path))
    pages, placed, x, y, row = [], [], 0, 0, 0
    for name, im in sorted(items, key=lambda r: -r[1].height):
        if x + im.width > 1024:
            x, y, row = 0, y + row + 2, 0
        if y + im.height > 1024:
            pages.append(placed)
            placed, x, y, row = [], 0, 0, 0
        placed.append((name, im, x, y))
        x, row = x + im.width + 2, max(row, im.height)
    pages.append(placed)
    text = ''
    for number, placed in enumerate(pages):
        file = base + ('_%d' % (number + 1) if number else '') + '.png'
        page = Image.new('RGBA', (pow2(max(x + im.width for _, im, x, _ in placed)),
                                  pow2(max(y + im.height for _, im, _, y in placed))), (0, 0, 0, 0))
        text += '\n%s\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n' % file
        for name, im, x, y in placed:
            page.paste(im, (x, y))
            text += '%s\n  rotate: false\n  xy: %d, %d\n  size: %d, %d\n  orig: %d, %d\n  offset: 0, 0\n  index: -1\n' % (
                name, x, y, im.width, im.height, im.width, im.height)
        page.save(os.path.join(A, os.path.dirname(path), file))
    with open(A + path, 'w') as out:
        out.write(text)


def silence(path, seconds):
    with tempfile.NamedTemporaryFile(suffix='.wav') as tmp:
        with wave.open(tmp.name, 'wb') as w:
            w.setnchannels(1), w.setsampwidth(2), w.setframerate(22050)
            w.writeframes(b'\0\0' * int(22050 * seconds))
        subprocess.run(['oggenc', '-Q', '-q', '0', '-s', '1', '-o', A + path, tmp.name], check=True)


def particle(path, image, rgb, count, life, speed):
    ranged = lambda lo, hi: 'lowMin: %s\nlowMax: %s\n' % (lo, hi)
    scaled = lambda lo, hi, hi2: ranged(lo, hi) + 'highMin: %s\nhighMax: %s\nrelative: false\nscalingCount: 2\nscaling0: 1.0\n' \
        'scaling1: 0.0\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0\n' % (hi2, hi2)
    off = 'active: false\n'
    sections = [('Delay', off), ('Duration', ranged(200.0, 200.0)), ('Count', 'min: 0\nmax: %d\n' % count),
                ('Emission', scaled(0.0, 0.0, count * 5.0)), ('Life', scaled(0.0, 0.0, life)), ('Life Offset', off),
                ('X Offset', off), ('Y Offset', off), ('Spawn Shape', 'shape: point\n'),
                ('Spawn Width', scaled(0.0, 0.0, 0.0)), ('Spawn Height', scaled(0.0, 0.0, 0.0)),
                ('Scale', scaled(0.0, 0.0, 32.0)), ('Velocity', 'active: true\n' + scaled(0.0, 0.0, speed)),
                ('Angle', 'active: true\n' + ranged(0.0, 0.0) + 'highMin: 0.0\nhighMax: 360.0\nrelative: false\n'
                 'scalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n'),
                ('Rotation', off), ('Wind', off), ('Gravity', off),
                ('Tint', 'colorsCount: 3\n%stimelineCount: 1\ntimeline0: 0.0\n' % ''.join(
                    'colors%d: %s\n' % (i, v) for i, v in enumerate(rgb))),
                ('Transparency', scaled(0.0, 0.0, 1.0)),
                ('Options', 'attached: false\ncontinuous: false\naligned: false\nadditive: true\nbehind: false\n')]
    with open(A + path, 'w') as out:
        out.write(os.path.basename(path)[:-2] + '\n' + ''.join('- %s -\n%s' % s for s in sections)
                  + '- Image Path -\n%s\n' % image)
    dot = Image.new('RGBA', (32, 32), (0, 0, 0, 0))
    ImageDraw.Draw(dot).ellipse([2, 2, 29, 29], fill='white')
    dot.save(A + 'particle/' + image)


# Animation data: name -> (end time, once-only, parts (region, x, y, w, h)). Two frames; the second
# is moved 4 up (looping walk) or grown (once-only), so playing shows the frames advance.
ZOMBIE = lambda side, w: [(side + 'head1', 0, 0, w, 100), ('lefteye', w // 4, 70, 14, 14)]
ANIMATIONS = {
    'zombiefront': ZOMBIE('front', 80), 'zombieright': ZOMBIE('right', 70), 'zombieleft': ZOMBIE('left', 70),
    'frontdog': [('frontdog', 0, 0, 60, 80)], 'leftdog': [('leftdog', 0, 0, 90, 60)],
    'rightdog': [('rightdog', 0, 0, 90, 60)], 'mom': [('mom', 0, 0, 100, 130)],
    'baby': [('baby', 0, 0, 50, 50)], 'digerwalk': [('digerwalk', 0, 0, 80, 100)],
    'digerdig': [('digerdig', 0, 0, 80, 100)], 'digerup': [('digerup', 0, 0, 80, 100)],
    'digerhat': [('digerhat', 10, 0, 60, 30)], 'teleport': [('teleport', 0, 0, 80, 100)],
    'teleani': [('teleani', 0, 0, 100, 120)], 'brain': [('brain', 0, 0, 50, 40)],
    'fatzombie': [('fatzombie', 0, 0, 120, 140)], 'fatzombieexplo': [('fatzombieexplo', 0, 0, 130, 150)],
    'headexplo': [('headexplo', 0, 0, 190, 190)], 'surfront': [('surfront', 0, 0, 60, 100)],
    'surleft': [('surleft', 0, 0, 60, 100)], 'surright': [('surright', 0, 0, 60, 100)],
}
ONCE = {'digerdig', 'digerup', 'teleani', 'headexplo'}


def animation(name, parts):
    end = 0.6 if name in ONCE else 0.5
    frames = ''
    for k in range(2):
        grow, lift = (8 * k, 0) if name in ONCE else (0, 4 * k)
        elements = ''.join(
            '<element textureName="%s" x0="%.1f" y0="%.1f" x1="%.1f" y1="%.1f" x2="%.1f" y2="%.1f" x3="%.1f" y3="%.1f"/>\n'
            % (r, x - grow, y + lift, x - grow, y + lift + h + grow, x + w + grow, y + lift + h + grow, x + w + grow, y + lift)
            for r, x, y, w, h in parts)
        frames += '<frame elementsNumber="%d" startTime="%.2f" endTime="%.2f">\n%s</frame>\n' % (
            len(parts), end * k / 2, end * (k + 1) / 2, elements)
    with open('src/main/res/xml/%s.xml' % name, 'w') as out:
        out.write('<fanimation layerNumber="1" width="%.1f" height="%.1f" endTime="%.2f">\n<layer layerName="%s" framesNumber="2">\n%s</layer>\n</fanimation>\n'
                  % (max(x + w for _, x, _, w, _ in parts), max(y + h for _, _, y, _, h in parts) + 4, end, name, frames))


if __name__ == '__main__':
    for folder in ('images', 'font', 'sound', 'particle'):
        os.makedirs(A + folder, exist_ok=True)
    os.makedirs('src/main/res/xml', exist_ok=True)
    for path, spec in ATLASES.items():
        items = list(regions(spec))
        if path == 'images/texture1':
            items += [bitmap_font('number48', 'white'), bitmap_font('blue48', (80, 160, 255))]
        atlas(path, items)
    for i, hexa in enumerate(('243', '234', '432')):
        bg = box(512, 1024, colour(hexa))
        ImageDraw.Draw(bg).rectangle([0, 800, 511, 1023], fill='black')
        bg.convert('RGB').save(A + 'images/mainmenubg%d.jpg' % (i + 1), quality=60)
    for name in ('mainmenubg', 'gamebg', 'gameoverbg'):
        silence('sound/%s.ogg' % name, 1.0)
    for name in ('button hitzombie hitzombie2 hitzombie3 hitsurvivor bomb chain dog light lostblood meat spark survivor '
                 'zombie babyborn teleport countdown bossexplore star1 star2 star3 digger gettime').split():
        silence('sound/%s.ogg' % name, 0.2)
    particle('particle/newimpact2.p', 'impact.png', (1.0, 0.5, 0.1), 20, 500.0, 150.0)
    particle('particle/star.p', 'star.png', (1.0, 0.9, 0.2), 15, 700.0, 100.0)
    for name, parts in ANIMATIONS.items():
        animation(name, parts)
