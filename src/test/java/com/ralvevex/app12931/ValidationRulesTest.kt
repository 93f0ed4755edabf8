/*
 * Checks two form validators on real EditText fields under Robolectric, giving the text each
 * validator reads and asserting whether isValid() passes or fails on it.
 */
package com.ralvevex.app12931

import android.widget.EditText
import com.ralvevex.app12931.util.validation.CellPhoneValidator
import com.ralvevex.app12931.util.validation.ConfirmPasswordValidator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The form rules that sign-up, checkout and the contact dialogs rest on. */
@RunWith(RobolectricTestRunner::class)
class ValidationRulesTest {
    /**
     * Each call builds a fresh field on the test application, so no test shares field state with
     * another.
     */
    private fun edit(text: String) = EditText(RuntimeEnvironment.getApplication()).apply { setText(text) }

    @Test
    fun `confirm password compares the fields exactly, spaces included`() {
        assertTrue(ConfirmPasswordValidator(null, edit("secret1"), edit("secret1")).isValid())
        // The only difference is a trailing space, so the comparison does no trimming.
        assertFalse(ConfirmPasswordValidator(null, edit("secret1"), edit("secret1 ")).isValid())
    }

    @Test
    fun `a cell phone takes digits with the usual signs and refuses letters`() {
        assertTrue(CellPhoneValidator(null, edit("+1 (555) 123-4567")).isValid())
        assertFalse(CellPhoneValidator(null, edit("555-CALL-NOW")).isValid())
    }
}
