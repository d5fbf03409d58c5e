package com.apollographql.newfavorites.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The custom scalars of the favorites schema. DATETIME is read as java.util.Date through the
 * adapter the client registers for it.
 */
public enum CustomType implements ScalarType {
  DATETIME {
    @Override
    public String typeName() {
      return "DateTime";
    }

    @Override
    public String className() {
      return "java.util.Date";
    }
  }
}
