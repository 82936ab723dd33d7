/*
 * Process-wide singleton that keeps statuses in a HashMap keyed by name.
 */
package com.alvavia.fr.common.dump;

import java.util.Collection;
import java.util.HashMap;

public class StatusRegistry {
    private static final StatusRegistry instance = new StatusRegistry();
    private HashMap<String, Status> statuses = new HashMap<>();

    private StatusRegistry(){

    }

    public static StatusRegistry getInstance(){
      return  instance;
    }

    /**
     * Returns the map's live values view, in no fixed order, so later changes to the map show
     * through it.
     */
    public Collection<Status> getStatuses(){
        return statuses.values();
    }
}
