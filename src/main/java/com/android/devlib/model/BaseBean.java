/*
 * Empty base class; its only role is to make subclasses Serializable with a fixed serial version.
 */
package com.android.devlib.model;

import java.io.Serializable;

/**
 * 数据模型基类，可序列化以便通过Intent传递
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
