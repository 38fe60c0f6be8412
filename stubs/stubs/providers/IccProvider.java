// Stand-in for the phone's SIM card phone book (authority icc, content://icc/adn): name, number, emails.
package stubs.providers;

import android.net.Uri;

public class IccProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] { "CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, emails TEXT)" };
    }

    @Override
    protected String readTable(Uri uri) {
        return first(uri).equals("adn") ? "adn" : null;
    }

    @Override
    protected String typeName(Uri uri) {
        return "sim-contact";
    }
}
