function fill(name, value) { document.querySelectorAll('.' + name).forEach(function (e) { e.textContent = value; }); }
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('app', name); }
function setNotice(text) { fill('notice', text); }
