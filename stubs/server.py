#!/usr/bin/env python3
"""Stand-in for the SDK platform's backend server, for local runs and tests: serves every
request the SDK makes from in-memory state seeded from seed.json.

Start: python3 stubs/server.py [--port 18765]   (listens on 127.0.0.1)
Requests are POST (form-urlencoded) or GET; JSON answers are {"code":0,"msg":"","data":...}
or {"code":1,"msg":"<reason>"}. State lives in memory only; seed.json is never written.
"""
import datetime, hashlib, json, os, secrets, struct, sys, threading, time, zlib
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

S = {}  # state loaded from seed.json
BASE = ""  # http://127.0.0.1:<port>
TOKENS = {}  # token -> account name
API = {}  # "user/login" -> handler(params, account)
PUBLIC = {"user/login", "game/info", "game/activities", "gift/list", "kefu/info"}
LOCK = threading.Lock()
ALERT = dict(isShow=False, jumpType="", value="", img="", title="", content="", button="",
             isCopy=False, copyContent="", isJump=False)
WEIGHTS = (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)


class Refused(Exception):
    pass


def fail(msg):
    raise Refused(msg)


def expand(templates, count):
    """count items with ids "1".."count", cycling the templates, "{n}" replaced by the id."""
    return [{"id": str(n), **{k: v.replace("{n}", str(n)) for k, v in templates[(n - 1) % len(templates)].items()}}
            for n in range(1, count + 1)]


def load(base):
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"), encoding="utf-8") as f:
        s = json.loads(f.read().replace("{base}", base))
    for name, a in s["accounts"].items():
        a["name"] = name
        a["alts"] = [{"alias": al, "altUsername": f"{name}_{i}"} for i, al in enumerate(a["alts"], 1)]
        a["alertInfo"] = {**ALERT, **a["alertInfo"]}
        a["received"] = []  # voucher ids in claim order
        a["codes"] = {}  # gift pack id -> code
    s["activities"] = expand(s["activityTemplates"], s["activityCount"])
    s["vouchers"] = [{**v, "is_received": "0"} for v in expand(s["voucherTemplates"], s["voucherCount"])]
    s["voucherById"] = {v["id"]: v for v in s["vouchers"]}
    return s


def png(name):
    rgb = hashlib.md5(name.encode()).digest()[:3]

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\0" + rgb * 16) * 16)) + chunk(b"IEND", b""))


def api(fn):
    API[fn.__name__.replace("_", "/", 1)] = fn
    return fn


def number(s, default):
    try:
        return max(1, int(s))
    except (TypeError, ValueError):
        return default


def paged(q, items):
    page, per = number(q.get("page"), 1), number(q.get("offset"), 10)
    return {"list": items[(page - 1) * per:page * per],
            "pagination": {"currentPage": page, "perPage": per, "totalCount": len(items)}}


def signed(alt_username):
    t = int(time.time())
    return {"loginTime": t, "sign": hashlib.md5(f"{alt_username}{t}{S['signKey']}".encode()).hexdigest()}


def alias(q):
    s = q.get("alias", "").strip()
    if not s:
        fail("请输入小号名称")
    if len(s) > 8:
        fail("小号名称不能超过8个字符")
    return s


def find_alt(a, q):
    return next((x for x in a["alts"] if x["altUsername"] == q.get("altUsername")), None) or fail("小号不存在")


@api
def user_login(q, _):
    name, pw = q.get("account", "").strip(), q.get("password", "")
    if not name or not pw:
        fail("请输入账号和密码")
    a = S["accounts"].get(name) or fail("账号不存在")
    if a["password"] != pw:
        fail("密码错误")
    token = secrets.token_hex(16)
    TOKENS[token] = name
    return {"token": token, "userName": a["userName"], "icon": a["icon"], "memberInfo": a["memberInfo"],
            "general": S["general"]}


@api
def user_info(q, a):
    return a["memberInfo"]


@api
def user_certification(q, a):
    name, idn = q.get("name", "").strip(), q.get("idNumber", "").strip().upper()
    if not name:
        fail("请输入真实姓名")
    ok = (len(idn) == 18 and idn[:17].isascii() and idn[:17].isdigit()
          and "10X98765432"[sum(int(c) * w for c, w in zip(idn, WEIGHTS)) % 11] == idn[17])
    try:
        born = ok and datetime.date(int(idn[6:10]), int(idn[10:12]), int(idn[12:14]))
    except ValueError:
        born = None
    today = datetime.date.today()
    if not born or born > today:
        fail("身份证号码不正确")
    age = today.year - born.year - ((today.month, today.day) < (born.month, born.day))
    a["memberInfo"]["realNameAuthentication"] = {"isAuthenticated": True, "isAdult": age >= 18}
    return a["memberInfo"]


@api
def user_speed(q, a):
    return str(a["speed"])


@api
def alt_list(q, a):
    return {"list": a["alts"], "alertInfo": a["alertInfo"]}


@api
def alt_create(q, a):
    s = alias(q)
    if len(a["alts"]) >= 10:
        fail("一个账号最多可以添加10个小号")
    a["alts"].append({"alias": s, "altUsername": f"{a['name']}_{len(a['alts']) + 1}"})


@api
def alt_rename(q, a):
    alt = find_alt(a, q)
    alt["alias"] = alias(q)


@api
def alt_enter(q, a):
    return signed(find_alt(a, q)["altUsername"])


@api
def alt_testEnter(q, a):
    if not a["memberInfo"]["isTest"]:
        fail("仅测试账号可用")
    name = q.get("name", "").strip() or fail("请输入名称")
    return {"alias": name, "altUsername": "test_" + name, **signed("test_" + name)}


@api
def game_info(q, a):
    acts = [{"id": x["id"], "title": x["title"], "img": f"{BASE}/img/activity{x['id']}.png"} for x in S["activities"][:3]]
    return {**S["game"], "activityList": acts, "list": []}


@api
def game_activities(q, a):
    return paged(q, S["activities"])


@api
def voucher_list(q, a):
    got = a["received"]
    if q.get("type") == "2":
        return paged(q, [{**S["voucherById"][i], "is_received": "1"} for i in got])
    return paged(q, [v for v in S["vouchers"] if v["id"] not in got])


@api
def voucher_receive(q, a):
    vid = q.get("id", "")
    if vid not in S["voucherById"]:
        fail("代金券不存在")
    if vid in a["received"]:
        fail("您已领取过该代金券")
    a["received"].append(vid)
    return "领取成功"


@api
def gift_list(q, a):
    return {"list": S["gifts"]}


@api
def gift_receive(q, a):
    g = next((g for g in S["gifts"] if g["id"] == q.get("id")), None) or fail("礼包不存在")
    if g["id"] in a["codes"]:
        fail("您已领取过该礼包")
    a["codes"][g["id"]] = code = f"{g['id'].upper()}-{secrets.token_hex(4).upper()}"
    return code


@api
def kefu_info(q, a):
    return S["kefu"]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, status, ctype, body):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.serve(b"")

    def do_POST(self):
        self.serve(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def serve(self, body):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        q = {}
        for text in (url.query, body.decode("utf-8", "replace")):
            q.update((k, v[0]) for k, v in parse_qs(text, keep_blank_values=True).items())
        if path.startswith("img/") and path.endswith(".png") and len(path) > 8 and "/" not in path[4:]:
            return self.reply(200, "image/png", png(path[4:-4]))
        if path == "game/activity":
            x = next((x for x in S["activities"] if x["id"] == q.get("id")), None)
            title, text = (x["title"], x["content"]) if x else ("活动不存在", "")
            page = (f'<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
                    f'content="width=device-width,initial-scale=1"><title>{escape(title)}</title></head>'
                    f'<body><h2>{escape(title)}</h2><p>{escape(text)}</p></body></html>')
            return self.reply(200 if x else 404, "text/html; charset=utf-8", page.encode())
        status, out = 200, {"code": 1, "msg": "接口不存在"}
        with LOCK:
            account = S["accounts"].get(TOKENS.get(q.get("token", "")))
            try:
                if path not in API:
                    status = 404
                elif path not in PUBLIC and not account:
                    fail("请先登录")
                else:
                    out = {"code": 0, "msg": "", "data": API[path](q, account)}
            except Refused as e:
                out = {"code": 1, "msg": str(e)}
            body = json.dumps(out, ensure_ascii=False).encode()
        self.reply(status, "application/json; charset=utf-8", body)


def main():
    global S, BASE
    port = int(sys.argv[sys.argv.index("--port") + 1]) if "--port" in sys.argv else 18765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    port = server.server_address[1]
    BASE = f"http://127.0.0.1:{port}"
    S = load(BASE)
    print(f"listening on 127.0.0.1:{port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
