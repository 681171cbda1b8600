/*
 * Robolectric tests that run without a network. They check how request objects turn into JSON and
 * what the view binding reports for a layout that lacks its views. The last test makes two
 * odd-named static calls, one with a string and one with BitmapFactory.Options and the sRGB colour
 * space, and checks the results. Entities are compared as parsed JSON trees, so the assertions
 * name the gateway's keys.
 */
package com.cybefen.sdk

import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.widget.FrameLayout
import androidx.tracing.`Trace$$ExternalSyntheticApiModelOutline0`
import com.alibaba.fastjson.serializer.`AdderSerializer$$ExternalSyntheticApiModelOutline0`
import com.cybefen.sdk.databinding.MfsdkViewBinding
import com.cybefen.sdk.entity.executepayment.CustomerAddress
import com.cybefen.sdk.entity.executepayment.InvoiceItem
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.googlepay.GooglePayRequest
import com.cybefen.sdk.entity.sendpayment.MFSendPaymentRequest
import com.cybefen.sdk.utils.Const
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EntitiesAndBindingsTest {

    /**
     * Serialises with a default Gson, which leaves out null fields, and parses the text back so
     * tests read JSON keys rather than Kotlin properties.
     */
    private fun json(entity: Any): JsonObject = JsonParser.parseString(Gson().toJson(entity)).asJsonObject

    @Test
    fun googlePayRequestMapsKnownCountriesAndPassesOthersThrough() {
        // The request is read back from its own JSON text. SAU should come out as SA, the price
        // string unchanged, the merchant name with a suffix, and totalPrice only inside
        // transactionInfo.
        val request = JsonParser.parseString(GooglePayRequest("7.500", "m-1", "Shop", "SAU", "SAR").toJson()).asJsonObject
        val transaction = request.getAsJsonObject("transactionInfo")
        assertEquals("SA", transaction.get("countryCode").asString)
        assertEquals("7.500", transaction.get("totalPrice").asString)
        assertEquals("Shop (Via CybeFen)", request.getAsJsonObject("merchantInfo").get("merchantName").asString)
        assertFalse(request.has("totalPrice"))

        // A code the request doesn't map, such as US, is kept as given.
        assertEquals("US", GooglePayRequest("1", "m-1", "Shop", "US", "USD").transactionInfo.countryCode)
    }

    @Test
    fun paymentRequestsSerialiseAsTheGatewayReadsThem() {
        val address = CustomerAddress("2", "Gulf Road", "7", null, null)
        // Most arguments are null here. The expectations say the request adds both end URLs itself
        // and nests the address under CustomerAddress.
        val execute = json(
            MFExecutePaymentRequest(2, "Sara", "KWD", "+965", "5000000", null, 10.0, "en", null, null, null, address, null, null, null)
        )
        assertEquals(2, execute.get("PaymentMethodId").asInt)
        assertEquals(10.0, execute.get("InvoiceValue").asDouble, 0.0)
        assertEquals(Const.CALL_BACK_URL, execute.get("CallBackUrl").asString)
        assertEquals(Const.ERROR_URL, execute.get("ErrorUrl").asString)
        assertEquals("Gulf Road", execute.getAsJsonObject("CustomerAddress").get("Street").asString)
        // No item list was given, so no InvoiceItems key should appear.
        assertFalse(execute.has("InvoiceItems"))

        val send = MFSendPaymentRequest(5.0, "Sara", "LNK")
        send.setInvoiceItems(listOf(InvoiceItem("Tea", 2, 2.5)))
        val sent = json(send)
        assertEquals("LNK", sent.get("NotificationOption").asString)
        assertEquals(Const.ERROR_URL, sent.get("ErrorUrl").asString)
        assertEquals(2, sent.getAsJsonArray("InvoiceItems")[0].asJsonObject.get("Quantity").asInt)
    }

    @Test
    fun bindingNamesTheMissingView() {
        val empty = FrameLayout(RuntimeEnvironment.getApplication())
        // An empty FrameLayout has none of the bound ids; the expected message names appBar, the
        // first view the binding looks for.
        val error = assertThrows(NullPointerException::class.java) { MfsdkViewBinding.bind(empty) }
        assertEquals("Missing required view with ID: com.cybefen.sdk:id/appBar", error.message)
    }

    @Test
    fun apiForwardersCallThePlatform() {
        assertEquals("hello", `Trace$$ExternalSyntheticApiModelOutline0`.m("hello", null).data)
        val options = BitmapFactory.Options()
        val srgb = ColorSpace.get(ColorSpace.Named.SRGB)
        `AdderSerializer$$ExternalSyntheticApiModelOutline0`.m(options, srgb)
        assertEquals(srgb, options.inPreferredColorSpace)
    }
}
