package com.sysabex.entities.Payment.model;

import java.io.Serializable;

/**
 * A country in the payment address lists. No caller reads a field of it, so it holds none.
 */
public class CountryIDName implements Serializable {
}
