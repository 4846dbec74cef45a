/*
 * Gives each fragment its own soft-reference bitmap cache map, shaped like BaseActivity's mapImg.
 */
package com.lorvirel.pot.common.view;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	public Map<String, SoftReference<Bitmap>> mapImg = new HashMap<String, SoftReference<Bitmap>>();
}
