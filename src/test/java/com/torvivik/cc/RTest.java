/*
 * Robolectric tests check the generated R class against the app's packaged resources, sharing one
 * application context and its Resources. The first test reads every field of R's public nested
 * classes by reflection and checks that each ID resolves back to its own name. The second test
 * loads each resource kind through its matching Android API.
 */
package com.torvivik.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Reads each public field's static value with a null receiver, in reflection order, so every
     * field of the given class must be int-typed.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyConstantResolvesToItsOwnName() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // The expected name has the form package:type/entry, so R.color.lion_common_black
                // must resolve to com.torvivik.cc:color/lion_common_black.
                String name = "com.torvivik.cc:" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // This fixed total changes whenever a resource is added or removed.
        assertEquals(1179, count);
    }

    @Test
    public void eachKindLoadsAsItsKind() throws Exception {
        for (int id : ids(R.string.class)) {
            assertFalse(res.getResourceName(id), res.getString(id).isEmpty());
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int id : ids(R.layout.class)) {
            assertNotNull(inflater.inflate(id, null));
        }
        for (int id : ids(R.drawable.class)) {
            assertNotNull(context.getDrawable(id));
        }
        for (int id : ids(R.color.class)) {
            assertNotNull(res.getColorStateList(id, null));
        }
        // The pressed state must resolve to basic red and the empty state to black; the default 0
        // is returned only if no item matches.
        ColorStateList selector = res.getColorStateList(R.color.lion_common_text_black_2_red_selector, null);
        assertEquals(res.getColor(R.color.lion_common_basic_red, null),
                selector.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        assertEquals(res.getColor(R.color.lion_common_black, null), selector.getColorForState(new int[0], 0));
        for (int id : ids(R.dimen.class)) {
            // A dimension with a value of zero fails here, since each one must be strictly
            // positive.
            assertTrue(res.getDimension(id) > 0);
        }
        for (int id : ids(R.anim.class)) {
            assertNotNull(AnimationUtils.loadAnimation(context, id));
        }
        // read returns -1 on an empty stream, so the raw file must hold at least one byte.
        try (InputStream sound = res.openRawResource(R.raw.lion_camera_click)) {
            assertTrue(sound.read() >= 0);
        }
        for (int id : ids(R.style.class)) {
            // The test passes as long as applying each style with force set to true does not
            // throw.
            res.newTheme().applyStyle(id, true);
        }
    }
}
