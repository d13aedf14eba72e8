/*
 * Parses a comma-separated rule string into six long fields and two strings, which other classes
 * read directly as limits, ad values, a type tag and a name. Spaces are stripped from every field
 * before use. Input with too few fields, or with any of the first six not parsing as a long,
 * leaves every field zero or empty instead of throwing.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

public class AdRule {
    long limitOne;
    long limitTwo;
    long valueA;
    long valueC;
    long valueB;
    long extraValue;
    String tag;
    String name;
    // Expects at least eight comma-separated fields, the first six numbers; otherwise everything is zero or empty.
    public AdRule(String code){
        String[] arr = code.split(",");
        if (arr.length > 7){
            if(!isNumeric(arr[0].replace(" ", "")) || !isNumeric(arr[1].replace(" ", "")) || !isNumeric(arr[2].replace(" ", ""))
                    || !isNumeric(arr[3].replace(" ", "")) || !isNumeric(arr[4].replace(" ", "")) || !isNumeric(arr[5].replace(" ", ""))){
                limitOne = 0L;
                limitTwo = 0L;
                extraValue = 0L;
                valueA = 0L;
                valueB = 0L;
                valueC = 0L;
                tag = "";
                name = "";
            }else{
                limitOne = Long.parseLong(arr[0].replace(" ", ""));
                // Fields are not filled in declaration order: the second value goes to extraValue
                // and the third to limitTwo, so "5, 2, 3, ..." gives limitOne 5, extraValue 2 and
                // limitTwo 3.
                extraValue = Long.parseLong(arr[1].replace(" ", ""));
                limitTwo = Long.parseLong(arr[2].replace(" ", ""));
                valueA = Long.parseLong(arr[3].replace(" ", ""));
                valueB = Long.parseLong(arr[4].replace(" ", ""));
                // valueB never drops below 1, so "0" or "-4" in the fifth field both become 1.
                if(valueB < 1)
                    valueB = 1;
                valueC = Long.parseLong(arr[5].replace(" ", ""));
                tag = arr[6].replace(" ", "").toLowerCase();
                name = arr[7].replace(" ", "");
            }
        }else{
            limitOne = 0L;
            extraValue = 0L;
            limitTwo = 0L;
            valueA = 0L;
            valueB = 0L;
            valueC = 0L;
            tag = "";
            name = "";
        }
    }
    public boolean isNumeric(String str) {
        try {
            // Values outside the long range also fail here, so one overflowing field zeroes the
            // whole rule.
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
