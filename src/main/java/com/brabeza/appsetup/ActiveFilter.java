package com.brabeza.appsetup;

// The filter the toolbar has applied (the toolbar only holds and clears it).
public class ActiveFilter {
}
