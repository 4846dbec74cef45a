/*
 * Walks every nested class of R except styleable. For each field it looks up the packaged resource
 * under that name and type and checks the id equals the constant. Names the package does not hold
 * are skipped, except ids, which must match even when the lookup returns 0. The final assert makes
 * sure at least one resource was compared.
 */
package com.lorvirel.pot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk holds each resource that res/ defines under the id that the given R.java names. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyPackagedResourceHasItsRJavaId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String typeName = type.getSimpleName();
            if (typeName.equals("styleable")) continue;
            for (Field f : type.getFields()) {
                String name = f.getName();
                int packaged = res.getIdentifier(name, typeName, "com.lorvirel.pot");
                // R turns dots in style names into underscores, so a style Theme.App appears as
                // Theme_App. The first lookup then returns 0 and the dotted name is tried.
                if (packaged == 0 && typeName.equals("style")) {
                    packaged = res.getIdentifier(name.replace('_', '.'), typeName, "com.lorvirel.pot");
                }
                if (packaged == 0 && !typeName.equals("id")) continue;
                assertEquals(typeName + "/" + name, f.getInt(null), packaged);
                checked++;
            }
        }
        assertTrue(checked > 0);
    }
}
