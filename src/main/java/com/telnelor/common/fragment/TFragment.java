package com.telnelor.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, on the support library like the app's ActionBarActivity screens.
 */
public abstract class TFragment extends Fragment {

}
