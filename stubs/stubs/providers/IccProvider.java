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
        return uri.getPathSegments().isEmpty() || !uri.getPathSegments().get(0).equals("adn") ? null : "adn";
    }

    @Override
    protected String typeName(Uri uri) {
        return "sim-contact";
    }
}
