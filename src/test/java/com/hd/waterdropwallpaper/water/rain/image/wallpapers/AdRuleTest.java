/*
 * Checks AdRule's parsing by flattening each parsed rule into one comma-joined string and
 * comparing it with the expected text.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {

    /**
     * Lists the fields in input order, with extraValue second, not in declaration order, so each
     * expected string mirrors its input.
     */
    static String fields(AdRule rule) {
        return rule.limitOne + "," + rule.extraValue + "," + rule.limitTwo + "," + rule.valueA + "," + rule.valueB
                + "," + rule.valueC + "," + rule.tag + "," + rule.name;
    }

    @Test
    public void eightFieldsAreParsedInTheirOrderWithSpacesStrippedAndTheTagLowerCased() {
        // The ninth field is dropped, and the space inside "Goo gle" is stripped as well as the
        // outer ones.
        assertEquals("5,2,3,4,6,7,google,Ad-1", fields(new AdRule(" 5, 2 ,3,4,6,7, Goo gle ,Ad-1,ignored")));
    }

    @Test
    public void valueBIsNeverBelowOne() {
        assertEquals("1,0,1,0,1,0,x,y", fields(new AdRule("1,0,1,0,-4,0,x,y")));
    }

    @Test
    public void fewerFieldsOrANonNumericNumberFieldGiveTheAllZeroRule() {
        assertEquals("0,0,0,0,0,0,,", fields(new AdRule("1,2,3,4,5,6,x")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdRule("1,two,3,4,5,6,x,y")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdRule("1,2,3,four,5,6,x,y")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdRule("1,2,3,4,five,6,x,y")));
        // An empty sixth field fails Long.parseLong, so it counts as non-numeric.
        assertEquals("0,0,0,0,0,0,,", fields(new AdRule("1,2,3,4,5,,x,y")));
    }
}
