/*
 * Walks the shop under Robolectric through helpers inherited from MenuScreens, then checks the
 * screen, the activity's cart and the lists stored by the stub server. Most tests build on one
 * chain: openShop, then openProduct, then toCheckoutForm, then toCheckout, and each step waits for
 * the screen the next one needs. The chain dismisses every dialog in its way, including the sale
 * popup that the Shop section brings up. Card payment has no real browser, so followPaymentPage
 * plays the redirect by hand and feeds the result to the app's WebViewClient. Turned screens are
 * handled by reopening a picker that the recreated screen may have dropped.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import com.ralvevex.app12931.tappable
import android.view.View
import com.ralvevex.app12931.R
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Shop jobs: categories, product list, details, product chat, cart, checkout, web payment, contact info and the questionnaire. */
class ShopJobsTest : MenuScreens() {

    /**
     * Finds the first shown TextView with exactly this text, climbs to the direct child of the
     * nearest RecyclerView, which is the list row, and taps the view with the given id inside it;
     * returns false when the text is not shown.
     */
    private fun rowId(text: String, id: Int): Boolean {
        val tv = views().flatMap { all(it, android.widget.TextView::class.java) }.firstOrNull { it.isShown && it.text.toString() == text } ?: return false
        var v: View = tv
        // Stops at the row's root, or at the top of the tree when the text is not inside a list.
        while (v.parent is View && v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return v.findViewById<View>(id).tap()
    }
    /**
     * Reads a private list of the stub server's State, such as purchases or messages, by its field
     * name through reflection.
     */
    private fun stored(field: String): List<com.google.gson.JsonObject> =
        com.ralvevex.app12931.stubserver.State::class.java.getDeclaredField(field).apply { isAccessible = true }.get(server.state()) as List<com.google.gson.JsonObject>

    /**
     * Opens Shop, signed in first when a user is given, then waits up to three seconds for the
     * sale popup that the section triggers, and dismisses all dialogs so that none covers the
     * list.
     */
    private fun openShop(user: Pair<String, String>? = null) { launchToMenu(); user?.let { signIn(it.first, it.second) }; menu("Shop"); host.runUntil(3_000) { dialogs().any { host.visibleTexts(it.window!!.decorView).contains("Summer sale") } }; dismissDialogs() }

    private fun openProduct(category: String, product: String, user: Pair<String, String>? = null) {
        openShop(user)
        // Taps the category row, then waits for the product's name to appear.
        check(row(category)); host.runUntil { host.visibleTexts().contains(product) }
        // Finished only when the details fragment is showing its add-to-cart button.
        check(rowId(product, R.id.productRoot)); check(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment && shown(R.id.add_to_car_button) != null })
    }

    /**
     * The cart kept by the menu activity's cart manager; throws if another activity is on top.
     */
    private val cart get() = (host.top as com.ralvevex.app12931.activity.menu.MenuActivity).productCartManager.cart()

    /** Espresso beans in the cart, then the checkout form filled in for pickup. */
    private fun toCheckout(user: Pair<String, String>? = null) {
        // A one-second pause lets any dialog over the form appear before all dialogs are dismissed
        // and typing starts.
        toCheckoutForm(user)
        host.runUntil(1_000) { false }; dismissDialogs()
        type(R.id.first_name_et, "Ann"); type(R.id.last_name_et, "Bee"); type(R.id.phone_et, "+15551234567"); type(R.id.email_et, "ann@example.com")
        // Chooses pickup from the store and sets the terms box directly instead of tapping it.
        tap(R.id.pick_from_store_btn); (shown(R.id.agree_with_terms_cb) as android.widget.CheckBox).isChecked = true
    }

    /** Plays the WebView: follows the payment page's redirect and hands its target to the app's WebViewClient. */
    /** Espresso beans in the cart, then the checkout form as it opens. */
    private fun toCheckoutForm(user: Pair<String, String>? = null) {
        openProduct("Coffee", "Espresso beans", user)
        // Adding to the cart shows a dialog, which holds the button that leads to the cart.
        check(tap(R.id.add_to_car_button)); host.runUntil { dialogs().isNotEmpty() }
        check(tap(R.id.go_to_cart_btn)); check(host.runUntil { shown(R.id.checkout) != null })
        check(tap(R.id.checkout)); check(host.runUntil { shown(R.id.confirm_purchase_btn) != null })
    }

    /**
     * Plays the WebView without a network stack: it opens the last loaded URL with redirects
     * turned off, reads the Location header and asks the app's WebViewClient whether it takes over
     * that URL.
     */
    private fun followPaymentPage() {
        val web = all(decor, android.webkit.WebView::class.java).first()
        val shadow = org.robolectric.Shadows.shadowOf(web)
        val conn = java.net.URL(shadow.lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        conn.instanceFollowRedirects = false
        val target = conn.getHeaderField("Location"); conn.disconnect()
        // A false return means the app lets the page load, so the page-finished callback is sent
        // only in that case.
        val loads = !shadow.webViewClient.shouldOverrideUrlLoading(web, target)
        host.runUntil(1_000) { false }
        if (loads) shadow.webViewClient.onPageFinished(web, target) // the target page finishes loading later
    }

    private fun payByCard() {
        toCheckout()
        // A short pause after choosing card payment, so the list of providers can show.
        tap(R.id.pay_card_btn); host.runUntil(500) { false }
        // A PayPal provider row must be present and chosen before confirming.
        check(row("PayPal")) { "no provider: ${host.visibleTexts()}" }
        check(tap(R.id.confirm_purchase_btn))
        check(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.WebPaymentFragment }) { "no payment page: ${frag()} ${ShadowToast.getTextOfLatestToast()}" }
    }

    @Test
    fun `categories open their sub-categories, a leaf category its products`() {
        openShop()
        // The exact visible texts, in order: Shop, then the two top-level categories.
        assertEquals(listOf("Shop", "Clothes", "Coffee"), host.visibleTexts())
        check(row("Clothes"))
        assertTrue(host.runUntil { host.visibleTexts() == listOf("Clothes", "T-shirts") })
        check(row("T-shirts"))
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.productlist.BaseProductListFragment && host.visibleTexts().contains("Basic T-shirt") })
        assertTrue(host.visibleTexts().contains("$20.00"))
    }

    @Test
    fun `in the Substance style a category lists its products with prices and opens one`() {
        // Set in the seed before launch, so the app starts with the other shop template.
        server.state().seed.getAsJsonObject("appConfig").getAsJsonObject("appStyle").addProperty("shopTemplateType", "1")
        openShop(); check(row("Coffee"))
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().containsAll(listOf("Espresso beans", "$10.00")) })
        check(rowId("Espresso beans", R.id.productRoot))
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment })
    }

    @Test
    fun `searching a category's products matches their names whatever the case`() {
        openShop(); check(row("Coffee"))
        check(host.runUntil { host.visibleTexts().containsAll(listOf("Espresso beans", "Breakfast set")) })
        // Clicks the search menu item through the activity's shadow instead of through a view.
        assertTrue(org.robolectric.Shadows.shadowOf(host.top!!).clickMenuItem(R.id.menu_item_search))
        host.runUntil(500) { false }
        // The search view must contain exactly one EditText, or single throws.
        all(shown(R.id.animated_search_view)!!, EditText::class.java).single().setText("Espresso")
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().let { "Espresso beans" in it && "Breakfast set" !in it } })
    }

    @Test
    fun `product details show the server's price, discount and description`() {
        openProduct("Coffee", "Espresso beans")
        val texts = host.visibleTexts()
        // The price, old price and discount must all show, and $12.50 less 20% gives the $10.00
        // shown.
        listOf("Espresso beans", "$10.00", "$12.50", "-20%", "Brazil", "Add to cart").forEach { assertTrue("$it not in $texts", texts.contains(it)) }
    }

    @Test
    fun `asking about a product without an account leads to sign-in`() {
        openProduct("Coffee", "Espresso beans")
        check(tap(R.id.chat_btn))
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.account.MyAccountFragment })
    }

    @Test
    fun `asking about a product without a conversation with the shop sends it to the shop`() {
        openProduct("Coffee", "Espresso beans", "anna@example.com" to "secret2")
        check(tap(R.id.chat_btn))
        // The question is found among the server's stored messages by owner id 2 and a body that
        // starts with the product's name.
        assertTrue(host.runUntil { stored("messages").any { it["ownerId"].asInt == 2 && it["body"].asString.startsWith("Espresso beans") } })
    }

    @Test
    fun `a variant picked after the screen turns sets the product's price`() {
        openShop(); check(row("Clothes")); check(host.runUntil { row("T-shirts") })
        check(host.runUntil { rowId("Basic T-shirt", R.id.productRoot) })
        // The picker is the first dialog whose window shows a done button.
        fun picker() = dialogs().map { it.window!!.decorView }.firstOrNull { shown(R.id.done_button, it) != null }
        check(host.runUntil { tap(R.id.item_picker) }); check(host.runUntil { picker() != null })
        // Turning the screen may recreate it and drop the picker, so the picker is reopened if it
        // is gone.
        host.rotate()
        host.runUntil(1_000) { false }
        if (picker() == null) check(host.runUntil { tap(R.id.item_picker) })
        check(host.runUntil { picker() != null })
        val sheet = picker()!!
        check(host.click("L", sheet)); host.runUntil(300) { false }
        // Option position 2 in the picker's list.
        check((shown(R.id.options_recycler, sheet) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView.tap()) // the blue swatch
        check(shown(R.id.done_button, sheet)!!.tap())
        // Size L with that option must show $19.80 and -10%, which is $22.00 less 10%.
        assertTrue(host.visibleTexts().toString(), host.runUntil { host.visibleTexts().containsAll(listOf("$19.80", "-10%")) })
    }

    @Test
    fun `the delivery provider is picked at checkout after the screen turns`() {
        toCheckoutForm()
        check(host.click("Deliver to home"))
        // The providers dialog is the first dialog whose window shows Courier.
        fun providers() = dialogs().firstOrNull { "Courier" in host.visibleTexts(it.window!!.decorView) }
        check(host.runUntil { providers() != null }) { "no delivery providers: ${host.visibleTexts()}" }
        host.rotate()
        host.runUntil(1_000) { false }
        if (providers() == null) check(host.click("Deliver to home"))
        check(host.runUntil { providers() != null }) { "no delivery providers after turning: ${host.visibleTexts()}" }
        check(host.click("Courier", providers()!!.window!!.decorView))
        // Choosing a provider must close its dialog.
        assertTrue(host.runUntil { providers() == null })
    }

    @Test
    fun `a product added to the cart shows there and its quantity changes the total`() {
        openProduct("Coffee", "Espresso beans")
        check(tap(R.id.add_to_car_button))
        assertTrue(host.runUntil { dialogs().any { host.visibleTexts(it.window!!.decorView).contains("The product was added to your cart") } })
        check(tap(R.id.go_to_cart_btn))
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.mycart.BaseCartFragment && host.visibleTexts().contains("Espresso beans") })
        assertEquals(1, cart.size)
        check(host.click("+"))
        // Two bags at $10.00 each must show $20.00 somewhere among the texts.
        assertTrue(host.runUntil(3_000) { host.visibleTexts().any { it.contains("$20.00") } })
        assertEquals(2, cart[0].quantityInCart)
    }

    @Test
    fun `checking out with cash sends the order and empties the cart`() {
        toCheckout()
        check(tap(R.id.confirm_purchase_btn))
        assertTrue(host.runUntil { ShadowToast.getTextOfLatestToast() == "Purchase completed" })
        val order = stored("purchases").single()
        assertEquals("Espresso beans", order.getAsJsonArray("products")[0].asJsonObject["name"].asString)
        // The stored order's price is one bag's $10.00, compared to within 0.001.
        assertEquals(10.0, order["price"].asDouble, 0.001)
        assertTrue(cart.isEmpty())
    }

    @Test
    fun `checking out without accepting the terms sends nothing`() {
        toCheckout()
        (shown(R.id.agree_with_terms_cb) as android.widget.CheckBox).isChecked = false
        // A two-second pause gives an order that should not be sent time to reach the server.
        tap(R.id.confirm_purchase_btn); host.runUntil(2_000) { false }
        assertTrue(stored("purchases").isEmpty())
        assertEquals(1, cart.size)
    }

    @Test
    fun `a paid card payment thanks the buyer, empties the cart and goes home`() {
        // The payment is marked as paid on the server before it starts.
        server.state().setPaid(true)
        payByCard()
        followPaymentPage()
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.WebPaymentApprovedFragment })
        check(tap(R.id.thanksBtn))
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.feed.newsfeed.BaseNewsFeedFragment })
        assertEquals(0, cart.size)
        assertEquals(host.app.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `an unpaid card payment stays on the payment page and keeps the cart`() {
        payByCard()
        followPaymentPage()
        assertTrue(frag() is com.ralvevex.app12931.fragment.shop.WebPaymentFragment)
        assertEquals(1, cart.size)
    }

    @Test
    fun `missing contact info is asked for on confirm, checked, saved to the account, then the purchase is sent`() {
        // Registers a new account with only an e-mail and a password directly on the server, so
        // its profile has no name or phone.
        val reg = java.net.URL(server.url() + "account/register/test-device").openConnection() as java.net.HttpURLConnection
        reg.requestMethod = "POST"; reg.doOutput = true
        reg.outputStream.use { it.write("email=nameless@example.com&Password=secret3".toByteArray()) }
        check(reg.responseCode == 200)
        toCheckout("nameless@example.com" to "secret3")
        check(tap(R.id.confirm_purchase_btn))
        check(host.runUntil { dialogs().any { it.findViewById<View>(R.id.done)?.isShown == true } }) { "no contact dialog: ${host.visibleTexts()}" }
        val dialog = dialogs().last()
        val d = dialog.window!!.decorView
        assertTrue(d.findViewById<View>(R.id.user_name_block).isShown && d.findViewById<View>(R.id.phone_block).isShown)
        assertFalse("the account has an e-mail", d.findViewById<View>(R.id.email_block).isShown)
        d.findViewById<EditText>(R.id.first_name_edit).setText("Nora")
        d.findViewById<EditText>(R.id.last_name_edit).setText("Nils")
        // A two-digit phone number must be refused on the field itself, with nothing written to
        // the server and no order sent.
        d.findViewById<EditText>(R.id.phone_edit).setText("12")
        d.findViewById<View>(R.id.done).tap(); host.runUntil(1_000) { false }
        assertTrue(d.findViewById<EditText>(R.id.phone_edit).error != null)
        val user = server.state().seed.getAsJsonArray("users").map { it.asJsonObject }.first { it["email"].asString == "nameless@example.com" }
        // The first name on the server is still empty after the refused tap on done.
        assertEquals("", user["firstName"].asString)
        assertTrue("nothing is sent before the contact info", stored("purchases").isEmpty())
        d.findViewById<EditText>(R.id.phone_edit).setText("+15551234567")
        d.findViewById<View>(R.id.done).tap()
        // The server record is polled for the new phone number, and the name is saved in the same
        // request.
        assertTrue(host.runUntil { user["phoneNumber"].asString == "+15551234567" })
        assertEquals("Nora", user["firstName"].asString)
        assertTrue("closes on the server's answer", host.runUntil { !dialog.isShowing })
        assertEquals("+15551234567", (host.top as com.ralvevex.app12931.activity.base.BaseActivity).accountManager.restoreAccount()!!.phoneNumber)
        assertTrue(host.runUntil { stored("purchases").size == 1 })
    }

    @Test
    fun `a signed-in purchase asks the questionnaire, sends its answers, then completes`() {
        toCheckout("demo.user@example.com" to "secret1")
        check(tap(R.id.confirm_purchase_btn))
        check(host.runUntil { dialogs().any { it.findViewById<View>(R.id.next_question_btn)?.isShown == true } }) { "no questionnaire: ${host.visibleTexts()}" }
        // The purchase is already stored when the questionnaire shows; only the completed toast
        // waits for the answers.
        assertEquals(1, stored("purchases").size)
        val q = dialogs().last().window!!.decorView
        all(q, EditText::class.java).first { it.isShown }.setText("Faster delivery")
        check(tap(R.id.next_question_btn))
        check(host.runUntil { all(q, android.widget.RadioButton::class.java).any { it.text == "Friends" && it.tappable } })
        host.click("Friends", q)
        check(tap(R.id.next_question_btn))
        // The first image of the emoji question is tapped as the answer, which is expected to
        // arrive on the server as Good.
        all(q.findViewById(R.id.emoji_question_view), android.widget.ImageView::class.java).first().tap()
        assertTrue("the purchase waits for the questionnaire", ShadowToast.getTextOfLatestToast() != "Purchase completed")
        check(tap(R.id.done_btn))
        assertTrue(host.runUntil { ShadowToast.getTextOfLatestToast() == "Purchase completed" })
        // The stub keeps the sent answers in the seed, and the three answers must come back in the
        // order of the questions.
        val sent = server.state().seed.getAsJsonArray("answers").single().asJsonObject.getAsJsonArray("answers").map { it.asJsonObject["answer"].asString }
        assertEquals(listOf("Faster delivery", "Friends", "Good"), sent)
    }
}
