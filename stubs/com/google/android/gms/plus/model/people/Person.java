// Stand-in for play-services-plus (Google+, not served by any registry): com.google.android.gms.plus.model.people.Person.
package com.google.android.gms.plus.model.people;

public interface Person {

    Image getImage();

    interface Image {
        String getUrl();
    }
}
