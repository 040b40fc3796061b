# Stand-in for the app's policy server: POST api/getPolicy with umengid=ID answers code 200 with DIR/ID.html
# as obj.privContent, else code 404. Run: python3 stubs/policy_server.py [PORT=8080] [DIR=stubs/policies]
import http.server, json, pathlib, sys, urllib.parse


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        form = urllib.parse.parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode())
        file = pathlib.Path(sys.argv[2] if sys.argv[2:] else 'stubs/policies') / (form.get('umengid', [''])[0] + '.html')
        found = self.path == '/api/getPolicy' and file.is_file()
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({'code': 200, 'obj': {'privContent': file.read_text()}} if found else {'code': 404}).encode())


http.server.HTTPServer(('127.0.0.1', int((sys.argv + ['8080'])[1])), Handler).serve_forever()
