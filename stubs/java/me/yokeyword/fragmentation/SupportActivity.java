// Stand-in for Fragmentation 1.x (me.yokeyword:fragmentation, not served on Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * Back presses go to {@link #onBackPressedSupport()}. Its default is the platform's back
 * behaviour: pop the support fragment back stack if it has an entry, else finish.
 */
public class SupportActivity extends AppCompatActivity {

    /** True while onBackPressedSupport runs, so a super.onBackPressed() from there is the platform's. */
    private boolean inBackPressedSupport;

    @Override
    public void onBackPressed() {
        if (inBackPressedSupport) {
            super.onBackPressed();
            return;
        }
        inBackPressedSupport = true;
        try {
            onBackPressedSupport();
        } finally {
            inBackPressedSupport = false;
        }
    }

    /**
     * Unlike this stub, the library asks the top fragment first and finishes once one fragment
     * remains.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
