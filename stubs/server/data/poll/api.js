// Stand-in for the remote vote script (vegas/v2/api.js): begins and commits a vote on the poll server this
// script is served from (POST vote/{pollId}/begin and vote/{pollId}/commit, form fields); a refused step
// rejects with the server's error code.
var Vegas = (function () {
  var base = new URL('/', document.currentScript.src).href;
  function post(path, fields) {
    return fetch(base + path, {
      method: 'POST',
      headers: {'Content-Type': 'application/x-www-form-urlencoded'},
      body: new URLSearchParams(fields).toString()
    }).then(function (response) {
      return response.json().then(function (json) {
        if (!response.ok) { throw String(json.code || response.status); }
        return json;
      });
    });
  }
  return {
    begin: function (pollId, token) {
      return post('vote/' + pollId + '/begin', {authorizationToken: token});
    },
    commit: function (pollId, optionId, token, begin, captchaToken) {
      return post('vote/' + pollId + '/commit', {
        authorizationToken: token, voterId: begin.voterId, session: begin.session,
        captchaToken: captchaToken, nonce: 0, flags: 0, optionId: optionId
      });
    }
  };
})();
