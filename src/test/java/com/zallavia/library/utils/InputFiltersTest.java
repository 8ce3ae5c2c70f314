/*
 * Sets each input filter alone on a fresh EditText and inserts keys one at a time at the end, as
 * typing does, so the filter judges every change and may drop it; each test then compares the text
 * that is left.
 */
package com.zallavia.library.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The input filters as the money and setting inputs use them: set on an EditText, then typed into.
 */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    private static EditText input(InputFilter filter) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{filter});
        return et;
    }

    /**
     * Inserting at the current length gives the filter an empty span at the end, and each key is
     * filtered on its own, so a refused key leaves the earlier ones in place.
     */
    private static String type(EditText et, String... keys) {
        for (String key : keys) {
            et.getText().insert(et.getText().length(), key);
        }
        return et.getText().toString();
    }

    @Test
    public void cashierTakesAnAmountWithTwoDecimalsAndNoLeadingZeroOrPoint() {
        assertEquals("12.34", type(input(new CashierInputFilter()), "1", "2", ".", "3", "4", "5"));
        // The "5" after "0" is refused because "05" would have a leading zero; "." and then "5"
        // give "0.5".
        assertEquals("0.5", type(input(new CashierInputFilter()), "0", "5", ".", "5"));
        assertEquals("1", type(input(new CashierInputFilter()), ".", "1", "a"));
        assertEquals("1.2", type(input(new CashierInputFilter()), "1", ".", ".", "2"));
    }

    @Test
    public void cashierRefusesAboveItsMaximumAndADeleteThatLeavesALeadingPoint() {
        CashierInputFilter filter = new CashierInputFilter();
        filter.setMaxValue(99);
        EditText et = input(filter);
        assertEquals("10", type(et, "1", "0", "0"));
        et.setText("");
        type(et, "1", ".", "5");
        // Deleting the "1" would leave ".5", which starts with a point, so the delete is refused.
        et.getText().delete(0, 1);
        assertEquals("1.5", et.getText().toString());
    }

    @Test
    public void cashierTypesOverASelectionAndRefusesAPasteWithTwoPoints() {
        EditText et = input(new CashierInputFilter());
        type(et, "1", "2");
        et.getText().replace(0, 2, "5");
        assertEquals("5", et.getText().toString());
        // A paste is checked as a whole: "51.2.3" has two points, so nothing is inserted.
        et.getText().insert(1, "1.2.3");
        assertEquals("5", et.getText().toString());
    }

    @Test
    public void decimalDigitsTakesFourDecimalsAtMost() {
        assertEquals("3.1415", type(input(new DecimalDigitsInputFilter()), "3", ".", "1", "4", "1", "5", "9"));
        assertEquals("7", type(input(new DecimalDigitsInputFilter()), "7", "-", "x"));
    }

    @Test
    public void numberFilterKeepsToItsMaximumAndDecimalsAndUndoesBadDeletes() {
        EditText et = input(new NumberInputFilter(99.9, 1));
        // Of the six keys, the third "9" is refused because 999 is above 99.9, and the last is
        // refused because it would be a second decimal.
        assertEquals("99.9", type(et, "9", "9", "9", ".", "9", "9"));
        et.setText("");
        type(et, "1", ".");
        et.getText().delete(0, 1);
        // "." alone is no number: the deleted digit stays
        assertEquals("1.", et.getText().toString());
        et.getText().delete(0, 2);
        assertEquals("", et.getText().toString());
    }

    @Test
    public void numberFilterTypesOverASelection() {
        EditText et = input(new NumberInputFilter(15.0, 0));
        type(et, "1", "2");
        // Typing over a selection is judged on the resulting text: "12" replaced by "9" gives 9,
        // which is within the maximum of 15.
        et.getText().replace(0, 2, "9");
        assertEquals("9", et.getText().toString());
    }
}
