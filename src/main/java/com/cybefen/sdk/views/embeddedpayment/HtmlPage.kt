/*
 * Style values go straight into the CSS, and the session id goes in through Gson, which makes it a
 * quoted JavaScript string. The script keeps the last BIN and height it reported and calls the
 * bridge only when one of them changes. It reports the BIN on each input to the number field and
 * after fill, and the height on load, on resize and after every check. validate() and submit() run
 * the same check, with submit only passed along as a flag; a passing check hands the bridge the
 * card as JSON with the keys Number, ExpiryMonth, ExpiryYear and SecurityCode.
 */
package com.cybefen.sdk.views.embeddedpayment

import android.content.Context
import com.cybefen.sdk.entity.PaymentCardViewConfig
import com.google.gson.Gson

/**
 * Builds the card form: one self-contained page whose functions validate(), submit() and
 * fill(number, month, year) MFPaymentCardView calls, and which reports to the bridge `Android`.
 */
class HtmlPage(context: Context) {

    /**
     * check() stops at the first bad field, taking them in order: a number of 12 to 19 digits that
     * passes Luhn, then a month from 1 to 12 with a two-digit year after the slash, then a CVV of
     * 3 or 4 digits. Only the failing field gets the invalid class.
     */
    fun generateHTML(config: PaymentCardViewConfig): String {
        val style = config.cardStyle
        // Worked numbers: for 4111111111111111, Luhn doubles every second digit from the right,
        // giving 8 + 7×2 + 8 = 30, which divides by 10, so the number passes. fill(number, 3,
        // 2030) shows 03/30, and month 3 is sent as ExpiryMonth "03".
        return """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<style>
body { margin: 0; padding: 8px; background: ${style.backgroundColor}; color: ${style.textColor}; font: ${style.fontSize}px sans-serif; }
input { box-sizing: border-box; width: 100%; margin: 4px 0; padding: 10px; font: inherit; color: inherit;
  background: transparent; border: 1px solid ${style.borderColor}; border-radius: 6px; }
.row { display: flex; gap: 8px; }
.invalid { border-color: ${style.errorColor}; }
#error { color: ${style.errorColor}; min-height: 1.2em; }
</style></head>
<body>
<input id="number" inputmode="numeric" autocomplete="cc-number" placeholder="Card number">
<div class="row"><input id="expiry" inputmode="numeric" autocomplete="cc-exp" placeholder="MM/YY">
<input id="cvv" inputmode="numeric" autocomplete="cc-csc" placeholder="CVV"></div>
<div id="error"></div>
<script>
var sessionId = ${Gson().toJson(config.sessionId)};
var bin = null, height = 0;
function field(id) { return document.getElementById(id); }
function digits(id) { return field(id).value.replace(/\D/g, ''); }
function reportHeight() {
  var h = document.body.scrollHeight;
  if (h != height) { height = h; Android.cardHeightChanged(h); }
}
function reportBin() {
  var d = digits('number'), b = d.length >= 6 ? d.substring(0, 6) : null;
  if (b !== bin) { bin = b; Android.cardBinChanged(b); }
}
function luhn(n) {
  for (var i = 0, sum = 0; i < n.length; i++) {
    var d = +n[n.length - 1 - i];
    if (i % 2) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
    sum += d;
  }
  return sum % 10 == 0;
}
function check(submit) {
  var n = digits('number'), e = field('expiry').value.split('/'), m = +e[0], y = (e[1] || '').trim(), c = digits('cvv');
  var error = !/^\d{12,19}$/.test(n) || !luhn(n) ? ['number', 'Invalid card number']
    : !(m >= 1 && m <= 12) || !/^\d{2}$/.test(y) ? ['expiry', 'Invalid expiry date']
    : !/^\d{3,4}$/.test(c) ? ['cvv', 'Invalid security code'] : null;
  ['number', 'expiry', 'cvv'].forEach(function (id) { field(id).className = error && error[0] == id ? 'invalid' : ''; });
  field('error').textContent = error ? error[1] : '';
  reportHeight();
  if (error) Android.cardError(error[1], submit);
  else Android.cardChecked(sessionId, JSON.stringify({ Number: n, ExpiryMonth: ('0' + m).slice(-2),
    ExpiryYear: y, SecurityCode: c }), submit);
}
function validate() { check(false); }
function submit() { check(true); }
function fill(number, month, year) {
  field('number').value = String(number);
  field('expiry').value = ('0' + month).slice(-2) + '/' + ('0' + year).slice(-2);
  reportBin();
}
field('number').addEventListener('input', reportBin);
window.addEventListener('load', reportHeight);
window.addEventListener('resize', reportHeight);
</script>
</body></html>"""
    }
}
