package com.dorsania.b;

import com.dorsania.model.CloudTables;

/**
 * The model base under its obfuscated name (CloudTables).
 */
public class b_2 extends CloudTables {
}
