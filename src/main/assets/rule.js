function fill(c, v) { document.querySelectorAll('.' + c).forEach(function (e) { e.textContent = v; }); }
function setCompany(v) { fill('company', v); }
function textModify(v) { fill('app', v); }
function setNotice(v) { fill('notice', v); }
