package com.alvavia.fr.common.dump;

public interface Status2 {
    String getName();
}
