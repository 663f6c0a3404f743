/*
 * Only sets its layout; the fragments declared in it load the parts, and on first start this
 * screen causes the database file to be copied from the asset.
 */
package in.naskar.achal.upscsyllabusandinformation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher: its layout shows NavListFragment, which lists the parts.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
