package com.sysabex.entities.Payment.model;

import java.io.Serializable;

/**
 * A city or district in the payment address lists. No caller reads a field of it, so it holds none.
 */
public class IDName implements Serializable {
}
