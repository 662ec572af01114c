#!/usr/bin/env python3
"""Stand-in for the clinic's server, which can't be had: the web services the app POSTs to
<root>WebServices2/<method> (JSON object of named arguments in, {"response": ...} out),
push_messages (Base64 of the JSON text), the uploads/ images, the device sign-in pages and the
content pages (<root> is http://<host>/apps/). Clinic content comes from data.json beside this
file; users, weigh-ins, RSVPs, appointments and device links are kept in memory (one process is
one run). Python 3 standard library only.

Start:  python3 stubs/server/server.py <port>     (0 = any free port; first line: PORT <number>)
Admin:  POST /admin/set {"key": "sections.10.form", "value": "url"} sets one data.json value
        (dotted path; a last part "+" appends to a list). GET /admin/state shows what was stored.
"""
import base64
import datetime
import html
import json
import os
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.realpath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
	DATA = json.load(f)
LOCK = threading.Lock()
USERS = {}    # user_id -> profile, "links" is the set of linked devices
WEIGHS = {}   # user_id -> {"YYYY-MM-DD": weight text}
RSVPS, APPOINTMENTS = [], []
NEXT_ID = [DATA["next_user_id"]]
PROVIDERS = {"1": "fitbit", "2": "jawbone"}
DEVICE_PAGES = {"fitbits": "fitbit", "Jawbones/index": "jawbone", "WithWeights/index": "withings",
	"FitbitScales/index": "aria"}
PERIODS = {"today": (0, 1), "yesterday": (1, 1), "weekly": (0, 7), "monthly": (0, 30)}  # (first day ago, days)
REQUIRED = ("first_name", "last_name", "email", "phone_no", "starting_weight", "target_weight")


def day(days_ago):
	return datetime.date.today() - datetime.timedelta(days=days_ago)


for p in DATA["patients"]:
	USERS[p["user_id"]] = dict(p, links=set(p["links"]))
for w in DATA["weigh_ins"]:
	WEIGHS.setdefault(w["user_id"], {})[day(w["days_ago"]).isoformat()] = w["weight"]


def ok(**kw):
	return dict(message="success", **kw)


def fail(msg, **kw):
	return dict(message="failed", msg=msg, **kw)


def num(s):
	try:
		v = float(s)
		return v if v > 0 else None
	except (TypeError, ValueError):
		return None


def parse(s, fmts):
	for f in fmts:
		try:
			return datetime.datetime.strptime((s or "").strip(), f)
		except ValueError:
			pass
	return None


def whole(s):
	return str(int(round(float(s))))


def by_email(email):
	for u in USERS.values():
		if u["email"].lower() == (email or "").strip().lower():
			return u
	return None


def missing(a, keys):
	gone = [k.replace("_", " ") for k in keys if not (a.get(k) or "").strip()]
	return "Please enter " + ", ".join(gone) if gone else None


def bad_email(e):
	return not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", (e or "").strip())


def current_weight(uid):
	w = WEIGHS.get(uid)
	return w[max(w)] if w else USERS[uid]["starting_weight"]


# ---- registration and profile ----

def registerUser(a):
	gone = missing(a, REQUIRED)
	if gone:
		return fail(gone)
	if bad_email(a["email"]):
		return fail("Invalid email")
	if num(a["starting_weight"]) is None or num(a["target_weight"]) is None:
		return fail("Invalid weight")
	if by_email(a["email"]):
		return fail("Email already exist")
	uid = str(NEXT_ID[0])
	NEXT_ID[0] += 1
	u = {k: a[k].strip() for k in REQUIRED}
	u.update(user_id=uid, clinic_id=a.get("clinic_id") or "", location_id=a.get("location_id") or "-",
		journey=a.get("journey") or "25", surgery_date="", type_of_surgery="", image=DATA["default_user_image"],
		device_type=a.get("device_type") or "", device_token=a.get("device_token") or "", links=set())
	USERS[uid] = u
	return ok(msg="Registration successful", user_id=uid, first_name=u["first_name"])


def allReadyExistgetUser(a):
	u = by_email(a.get("email"))
	if not u:
		return fail("User not found")
	u.update(device_token=a.get("device_token") or u.get("device_token", ""), device_type=a.get("device_type") or "")
	return ok(msg="Welcome back", user_id=u["user_id"], first_name=u["first_name"])


def autoLoginForPN(a):
	u = USERS.get(a.get("user_id"))
	if not u:
		return fail("User not found")
	u.update(device_token=a.get("device_token") or "", device_type=a.get("device_type") or "")
	return ok(msg="Device registered")


def myJourney(a):
	u = USERS.get(a.get("user_id"))
	if not u:
		return fail("User not found")
	sd = u["surgery_date"]
	# the app reads whole pounds (Integer.valueOf) and the surgery date as dd-MM-yyyy
	return ok(first_name=u["first_name"], last_name=u["last_name"], email=u["email"], phone_no=u["phone_no"],
		starting_weight=whole(u["starting_weight"]), target_weight=whole(u["target_weight"]),
		current_weight=whole(current_weight(u["user_id"])), journey=u["journey"],
		surgery_date=datetime.date.fromisoformat(sd).strftime("%d-%m-%Y") if sd else "",
		type_of_surgery=u["type_of_surgery"], location_id=u["location_id"])


def edit_profile(a):
	u = USERS.get(a.get("user_id"))
	if not u:
		return fail("User not found")
	given = {k: a[k].strip() for k in REQUIRED + ("journey", "location_id", "type_of_surgery", "surgery_date")
		if a.get(k) is not None and a[k] != "null"}
	gone = missing({k: given.get(k, "x") for k in REQUIRED}, REQUIRED)
	if gone:
		return fail(gone)
	if "email" in given and bad_email(given["email"]):
		return fail("Invalid email")
	if "email" in given and by_email(given["email"]) not in (None, u):
		return fail("Email already exist")
	if any(k in given and num(given[k]) is None for k in ("starting_weight", "target_weight")):
		return fail("Invalid weight")
	if given.get("surgery_date"):
		d = parse(given["surgery_date"], ("%Y-%m-%d", "%d-%m-%Y"))
		if not d:
			return fail("Invalid surgery date")
		given["surgery_date"] = d.date().isoformat()
	u.update(given)
	return ok(msg="Profile updated")


# ---- weigh-ins ----

def weigh_me(a):
	if a.get("user_id") not in USERS:
		return fail("User not found")
	d = parse(a.get("date"), ("%d-%b-%Y", "%Y-%m-%d", "%d-%m-%Y"))
	if not d:
		return fail("Invalid Date.")
	if num(a.get("weight")) is None:
		return fail("Invalid weight")
	w = WEIGHS.setdefault(a["user_id"], {})
	key = d.date().isoformat()
	msg = "Weight updated" if key in w else "Weight added"
	w[key] = a["weight"].strip()
	return ok(msg=msg)


def graph_show(a):
	uid = a.get("user_id")
	if uid not in USERS or not WEIGHS.get(uid):
		return fail("No weight found")
	months = {}
	for d in sorted(WEIGHS[uid]):
		months.setdefault(d[:7], []).append({"Weight": {"weight": WEIGHS[uid][d], "date": d}})
	u = USERS[uid]
	return ok(starting_weight=u["starting_weight"], target_weight=u["target_weight"],
		current_weight=current_weight(uid), weights=[months[m] for m in sorted(months)])


# ---- clinic content ----

def section(mid):
	s = DATA["sections"].get(mid or "")
	if not s:
		return fail("Unknown menu_id")
	r = dict(s.get("always", {}))
	if s["form"] == "url":
		r.update(is_url="1", url=s["url"])
	else:
		r.update(s["content"], is_url="0")
	return ok(**r)


def DisCharge(a):
	r = section(a.get("menu_id"))
	if r.get("is_url") == "0":
		r["content_details"] = [{"id": d["id"], "content": d["content"], "check": "0", "check_id": d["id"]}
			for d in DATA["discharge"]]
	return r


def events(a):
	m = re.match(r"^\s*(\d{1,2})-(\d{4})\s*$", a.get("month_year") or "")
	if not m:
		return fail("Invalid month_year")
	out = []
	for e in DATA["events"]:
		d = day(-e["day_offset"])
		if (d.month, d.year) != (int(m.group(1)), int(m.group(2))):
			continue
		t = datetime.datetime.strptime(e["start"], "%H:%M")
		out.append({"id": e["id"], "_at": d.isoformat() + e["start"], "title": e["title"], "description": e["description"], "type": e["type"],
			"where": e["where"], "stage": e["stage"], "event_date": d.isoformat(),
			"start_time": t.strftime("%I:%M ") + ("am" if t.hour < 12 else "pm"),
			"date": str(d.day), "day": d.strftime("%a"), "time": t.strftime("%I:%M %p").lstrip("0")})
	out.sort(key=lambda e: e.pop("_at"))
	return ok(info={"calendar": out})


def invitation(a):
	if a.get("user_id") not in USERS:
		return fail("User not found")
	if a.get("event_id") not in [e["id"] for e in DATA["events"]]:
		return fail("Event not found")
	rsvp = {"user_id": a["user_id"], "event_id": a["event_id"]}
	if rsvp in RSVPS:
		return ok(msg="You are already on the list for this event")
	RSVPS.append(rsvp)
	return ok(msg="RSVP saved")


def appointment(a):
	gone = missing(a, ("name", "email", "phone_no", "appointment_date", "appointment_time"))
	if gone:
		return fail(gone)
	if bad_email(a["email"]):
		return fail("Invalid email")
	if not 7 <= len(re.sub(r"\D", "", a["phone_no"])) <= 15:
		return fail("Please enter phone number in 7 to 15 digits")
	d = parse(a["appointment_date"], ("%Y-%m-%d", "%m-%d-%Y", "%m/%d/%Y", "%d-%b-%Y", "%d-%m-%Y"))
	if not d:
		return fail("Invalid appointment date")
	if d.date() < datetime.date.today():
		return fail("Please choose a date from today on")
	t = parse(a["appointment_time"].upper(), ("%I:%M %p", "%I:%M%p", "%H:%M", "%I:%M:%S %p", "%H:%M:%S"))
	if not t:
		return fail("Invalid appointment time")
	APPOINTMENTS.append({"user_id": a.get("user_id"), "name": a["name"].strip(), "email": a["email"].strip(),
		"phone_no": a["phone_no"].strip(), "date": d.date().isoformat(), "time": t.strftime("%H:%M")})
	return ok(msg="Your appointment request has been sent")


def push_messages(a):
	ms = sorted(DATA["push_messages"], key=lambda m: m["days_ago"])
	return ok(push_message=[{"date": day(m["days_ago"]).strftime("%m/%d/%Y"), "msg": m["msg"]} for m in ms])


# ---- step boards and devices ----

def records(uid, prov, start, n):
	return [r for r in DATA["step_records"] if r["user_id"] == uid and r["provider"] == prov
		and start <= r["days_ago"] < start + n]


def total(uid, prov, start, n, key="steps"):
	return sum(r[key] for r in records(uid, prov, start, n))


def improve(uid, prov, start, n):
	now, before = total(uid, prov, start, n), total(uid, prov, start + n, n)
	return "1" if now > before else "-1" if now < before else "0"


def last_sync(uid, prov):
	rs = records(uid, prov, 0, 10 ** 6)
	if not rs:
		return "null"
	r = min(rs, key=lambda r: (r["days_ago"], [-int(x) for x in r["time"].split(":")]))
	return day(r["days_ago"]).isoformat() + "T" + r["time"]


def image(u):
	return "{SERVER}uploads/profile/small_thumb/" + u["image"]


def leader_board(period):
	def board(a):
		dev = PROVIDERS.get(a.get("provider"))
		if not dev:
			return fail("Unknown provider", FitbitStep=[])
		start, n = PERIODS[period]
		rows = [{"username": u["first_name"] + " " + u["last_name"][:1] + ".", "user_id": uid,
			"improve": improve(uid, a["provider"], start, n), "step": str(total(uid, a["provider"], start, n)),
			"image": image(u), "last_sync": last_sync(uid, a["provider"])}
			for uid, u in USERS.items() if dev in u["links"]]
		rows.sort(key=lambda r: -int(r["step"]))
		return ok(FitbitStep=rows)
	return board


def user_board(period):
	def board(a):
		uid = a.get("user_id")
		u = USERS.get(uid)
		if not u:
			return fail("User not found", FitbitStep=[])
		prov = "1" if "fitbit" in u["links"] else "2" if "jawbone" in u["links"] else None
		if not prov:
			return fail("No step tracker linked", FitbitStep=[])
		start, n = PERIODS[period]
		g = DATA["goals"]
		return ok(FitbitStep=[{"username": u["first_name"] + " " + u["last_name"],
			"improve": improve(uid, prov, start, n), "step": str(total(uid, prov, start, n)),
			"stepgoal": str(g["steps_per_day"] * n), "userimage": image(u), "last_sync": last_sync(uid, prov),
			"calories": str(total(uid, prov, start, n, "calories")), "caloriesgoal": str(g["calories_per_day"] * n),
			"weight": whole(current_weight(uid))}])
	return board


def unlink(dev):
	def disconnect(a):
		u = USERS.get(a.get("user_id"))
		if not u:
			return fail("User not found")
		u["links"].discard(dev)
		return ok(msg="success")
	return disconnect


METHODS = {
	"registerUser": registerUser, "allReadyExistgetUser": allReadyExistgetUser, "autoLoginForPN": autoLoginForPN,
	"bariatric": lambda a: ok(info=DATA["bariatric"], locations=[{"id": l["id"], "name": l["name"]} for l in DATA["locations"]]),
	"mainMenu": lambda a: ok(main_menu=[{"id": i} for i in DATA["main_menu"]]),
	"localNotification": events, "calendar": events,
	"supportGroup": lambda a: section(a.get("menu_id")), "DisCharge": DisCharge,
	"dischargeNewPost": lambda a: ok(Discharge=[{k: d[k] for k in ("name", "content", "picture")} for d in DATA["discharge"]]),
	"preOfDietNewPost": lambda a: ok(Perioperative=DATA["perioperative"]),
	"map": lambda a: ok(locations=[{k: l[k] for k in ("name", "latitude", "longitude", "address")} for l in DATA["locations"]]),
	"receips": lambda a: ok(recipes=DATA["recipes"]),
	"beforeAndAfter": lambda a: ok(content_details=DATA["stories"]),
	"contact_john": lambda a: dict(DATA["contact"]),
	"surgeons": lambda a: ok(info={"our_surgeons": DATA["surgeons"]}),
	"ditician": lambda a: ok(info=DATA["dietitian"]),
	"appointment": appointment, "invitation": invitation, "myJourney": myJourney, "edit_profile": edit_profile,
	"weigh_me": weigh_me, "graph_show": graph_show, "push_messages": push_messages,
	"FitbitGroup": unlink("fitbit"), "JawbonDisconnect": unlink("jawbone"),
	"WithinigsGroup": unlink("withings"), "AriaGroup": unlink("aria"),
}
for _p in PERIODS:
	METHODS["leader_board_" + _p] = leader_board(_p)
	if _p != "yesterday":
		METHODS["user_board_" + _p] = user_board(_p)


def fill(obj, root):
	"""Puts the server's own address in place of {SERVER}."""
	if isinstance(obj, str):
		return obj.replace("{SERVER}", root)
	if isinstance(obj, list):
		return [fill(x, root) for x in obj]
	if isinstance(obj, dict):
		return {k: fill(v, root) for k, v in obj.items()}
	return obj


def page(p):
	"""A content page: its own body, or a section's content (and a data list) written out."""
	c = DATA["sections"][p["section"]]["content"] if "section" in p else {}
	body = p.get("body", "") + c.get("content", "")
	for x in [x for v in c.values() if isinstance(v, list) for x in v] + DATA.get(p.get("list", ""), []):
		body += "<h2>%s</h2>%s" % (html.escape(x.get("title") or x.get("question") or x.get("name", "")),
			x.get("content") or x.get("answer", ""))
	title = html.escape(p.get("title") or c.get("title", ""))
	return ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
		"<title>%s</title></head><body><h1>%s</h1>%s</body></html>" % (title, title, body))


def admin_set(key, value):
	parts = key.split(".")
	obj = DATA
	for part in parts[:-1]:
		obj = obj[int(part)] if isinstance(obj, list) else obj[part]
	if parts[-1] == "+":
		obj.append(value)
	elif isinstance(obj, list):
		obj[int(parts[-1])] = value
	else:
		obj[parts[-1]] = value


class Handler(BaseHTTPRequestHandler):
	def send(self, code, body, ctype):
		body = body.encode("utf-8") if isinstance(body, str) else body
		self.send_response(code)
		self.send_header("Content-Type", ctype)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def root(self):
		return "http://%s/apps/" % (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])

	def do_POST(self):
		path = urlparse(self.path).path
		raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace")
		try:
			args = json.loads(raw) if raw.strip() else {}
		except ValueError:
			args = {k: v[-1] for k, v in parse_qs(raw).items()}
		if not isinstance(args, dict):
			args = {}
		if path == "/admin/set":
			try:
				with LOCK:
					admin_set(str(args["key"]), args.get("value"))
				return self.send(200, '{"ok":true}', "application/json")
			except (KeyError, IndexError, ValueError, TypeError, AttributeError) as e:
				return self.send(400, json.dumps({"ok": False, "error": repr(e)}), "application/json")
		m = re.match(r"^/apps/WebServices2/(\w+)$", path)
		if not m or m.group(1) not in METHODS:
			return self.send(404, json.dumps({"response": fail("Unknown method")}), "application/json")
		args = {k: (None if v is None else str(v)) for k, v in args.items()}
		with LOCK:
			text = json.dumps({"response": fill(METHODS[m.group(1)](args), self.root())})
		if m.group(1) == "push_messages":
			return self.send(200, base64.b64encode(text.encode("utf-8")), "text/plain")
		self.send(200, text, "application/json")

	def do_GET(self):
		url = urlparse(self.path)
		rest = url.path[len("/apps/"):] if url.path.startswith("/apps/") else None
		if url.path == "/admin/state":
			with LOCK:
				state = {"users": [dict(u, links=sorted(u["links"])) for u in USERS.values()],
					"weigh_ins": WEIGHS, "rsvps": RSVPS, "appointments": APPOINTMENTS}
				return self.send(200, json.dumps(state), "application/json")
		if rest and rest.startswith("uploads/"):
			f = os.path.realpath(os.path.join(HERE, rest))
			if f.startswith(os.path.join(HERE, "uploads") + os.sep) and os.path.isfile(f):
				with open(f, "rb") as img:
					return self.send(200, img.read(), "image/png")
		if rest in DEVICE_PAGES:
			uid = (parse_qs(url.query).get("user_id") or [""])[-1]
			with LOCK:
				u = USERS.get(uid)
				if u:
					u["links"].add(DEVICE_PAGES[rest])
					return self.send(200, "success", "text/html")
			return self.send(404, "Unknown user", "text/html")
		if rest in DATA["pages"]:
			return self.send(200, fill(page(DATA["pages"][rest]), self.root()), "text/html; charset=utf-8")
		self.send(404, "Not found", "text/plain")


if __name__ == "__main__":
	server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
	print("PORT %d" % server.server_address[1], flush=True)
	try:
		server.serve_forever()
	except KeyboardInterrupt:
		pass
