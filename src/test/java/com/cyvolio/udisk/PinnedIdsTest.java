/*
 * Checks by reflection that every int field of each listed holder class equals the field of the
 * same name in the matching generated R inner class. HOLDERS pairs a holder's class name with an R
 * resource type. Both classes are loaded by name, so a missing holder class or resource name fails
 * with an exception rather than an assertion.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** Every resource id that the code writes as a number must equal the id that the resource build gives its name. */
public class PinnedIdsTest {

    private static final String[][] HOLDERS = {
            {"com.dm.xunlei.udisk.ImageReader.LayoutIds", "layout"},
            {"com.dm.xunlei.udisk.ImageReader.StringIds", "string"},
            {"com.dm.xunlei.udisk.ImageReader.DrawableIds", "drawable"},
            {"com.dm.xunlei.udisk.ImageReader.IdIds", "id"},
            {"com.dm.xunlei.udisk.wificonnect.LayoutIds", "layout"},
            {"com.dm.xunlei.udisk.wificonnect.StringIds", "string"},
            {"com.dm.xunlei.udisk.wificonnect.StyleIds", "style"},
            {"com.dm.xunlei.udisk.wificonnect.ViewIds", "id"},
            {"com.dm.xunlei.udisk.wificonnect.ColorRes", "color"},
            {"com.dm.xunlei.udisk.wificonnect.DrawableRes", "drawable"},
            {"com.example.textreader.LayoutRes", "layout"},
            {"com.example.textreader.StringRes", "string"},
            {"com.example.textreader.StyleRes", "style"},
            {"com.example.textreader.ViewRes", "id"},
            {"com.example.textreader.ColorRes", "color"},
    };

    @Test
    public void everyWrittenIdEqualsTheGeneratedOne() throws Exception {
        for (String[] holder : HOLDERS) {
            // The R resource types are nested classes, so the binary name joins them with a dollar
            // sign, as in R$layout.
            Class<?> r = Class.forName("com.cyvolio.udisk.R$" + holder[1]);
            for (Field f : Class.forName(holder[0]).getDeclaredFields()) {
                // Only int fields are compared; any other field in a holder is passed over.
                if (f.getType() != int.class) continue;
                // Both fields are static and read with null; the message names the holder and the
                // field that differ.
                assertEquals(holder[0] + "." + f.getName(), f.getInt(null), r.getField(f.getName()).getInt(null));
            }
        }
    }
}
