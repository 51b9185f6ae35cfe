/*
 * Empty generic base class whose only role is to make instances Serializable.
 */
package com.qualeria.culturalBS.base;

import java.io.Serializable;

public class BaseBean<K> implements Serializable {
}
