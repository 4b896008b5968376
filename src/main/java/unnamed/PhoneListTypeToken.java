/*
 * Gson TypeToken capturing List<String>, which lets Gson deserialize a JSON array into a list of
 * strings.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quavavel.cxrate.fragments.dialogs.DialogPhones;

import java.util.List;

public final class PhoneListTypeToken extends TypeToken<List<String>>{
    
    final DialogPhones phones;

    public PhoneListTypeToken(DialogPhones phones) {
	this.phones = phones;
    }
}
