/*
 * Describes a GraphQL query that fetches a tenant's menu tree and turns the JSON answer into
 * nested immutable objects. A caller supplies a Tenant through the constructor or Builder, and
 * Variables write it as the string variable "tenantId". The request body is composed from
 * QUERY_DOCUMENT and those variables. A response is parsed by SimpleOperationResponseParser, which
 * hands each object to the Data.Mapper from responseFieldMapper. Each level (Menu, Child, Child1,
 * Child2, Child3) pairs a $responseFields array with a Mapper that reads it and a marshaller that
 * writes it back, and the levels nest through their children lists down to Child3, which has none.
 */
package com.menu.apollographql.apollo.sample;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.menu.apollographql.apollo.sample.type.Tenant;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu tree of a tenant, four levels below the root items (Apollo Android 2 codegen shape; written by hand, as the Gradle codegen has no Maven counterpart).
 */
public final class GetMenuItemsByTenantIdQuery implements Query<GetMenuItemsByTenantIdQuery.Data, GetMenuItemsByTenantIdQuery.Data, GetMenuItemsByTenantIdQuery.Variables> {
  /**
   * Every level selects __typename, name, url and kind, and children nests four times below menu;
   * each nesting needs a matching class below, and minify collapses the layout whitespace before
   * the text is stored.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetMenuItemsByTenantId($tenantId: Tenant!) {\n"
        + "  menu(tenantId: $tenantId) {\n"
        + "    __typename\n"
        + "    name\n"
        + "    url\n"
        + "    kind\n"
        + "    children {\n"
        + "      __typename\n"
        + "      name\n"
        + "      url\n"
        + "      kind\n"
        + "      children {\n"
        + "        __typename\n"
        + "        name\n"
        + "        url\n"
        + "        kind\n"
        + "        children {\n"
        + "          __typename\n"
        + "          name\n"
        + "          url\n"
        + "          kind\n"
        + "          children {\n"
        + "            __typename\n"
        + "            name\n"
        + "            url\n"
        + "            kind\n"
        + "          }\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * The SHA-256 of the minified text's UTF-8 bytes, in hex, so any edit to QUERY_DOCUMENT changes
   * the id that operationId returns.
   */
  public static final String OPERATION_ID = ByteString.encodeUtf8(QUERY_DOCUMENT).sha256().hex();

  /**
   * The returned name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMenuItemsByTenantId";
    }
  };

  /**
   * Set once in the constructor, so every query instance holds exactly one tenant.
   */
  private final GetMenuItemsByTenantIdQuery.Variables variables;

  /**
   * A null tenant is rejected before Variables is built, so variables() never holds a null tenant.
   */
  public GetMenuItemsByTenantIdQuery(@NotNull Tenant tenantId) {
    Utils.checkNotNull(tenantId, "tenantId == null");
    variables = new GetMenuItemsByTenantIdQuery.Variables(tenantId);
  }

  /**
   * Returns the precomputed hash, so no hashing happens per request.
   */
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data serves as both the raw and the wrapped result type, so wrapping returns it unchanged.
   */
  @Override
  public GetMenuItemsByTenantIdQuery.Data wrapData(GetMenuItemsByTenantIdQuery.Data data) {
    return data;
  }

  @Override
  public GetMenuItemsByTenantIdQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call creates a new Data.Mapper and, through its fields, the whole chain of nested
   * mappers.
   */
  @Override
  public ResponseFieldMapper<GetMenuItemsByTenantIdQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * An alternative to the constructor that checks the tenant at build time.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every parse overload ends here; SimpleOperationResponseParser reads the JSON with this query's
   * mapper and the given adapters.
   */
  @Override
  @NotNull
  public Response<GetMenuItemsByTenantIdQuery.Data> parse(@NotNull final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetMenuItemsByTenantIdQuery.Data> parse(@NotNull final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are written into a fresh okio Buffer, which serves as the BufferedSource for the
    // overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetMenuItemsByTenantIdQuery.Data> parse(@NotNull final BufferedSource source) throws IOException {
    // Overloads without adapters pass ScalarTypeAdapters.DEFAULT; this query reads only strings
    // and lists, and writes the tenant as a string.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<GetMenuItemsByTenantIdQuery.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // The two booleans turn automatic persisted queries off and include the full document, in the
    // parameter order of the three-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    // Same body as the overload above, with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller turn automatic persisted queries on or leave the document text out; the
    // other overloads fix these to false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    /**
     * Null until tenantId(...) is called, despite the annotation; build() checks it.
     */
    private @NotNull Tenant tenantId;

    Builder() {
    }

    public Builder tenantId(@NotNull Tenant tenantId) {
      this.tenantId = tenantId;
      return this;
    }

    /**
     * Calling build without tenantId fails on this check, and the constructor checks again.
     */
    public GetMenuItemsByTenantIdQuery build() {
      Utils.checkNotNull(tenantId, "tenantId == null");
      return new GetMenuItemsByTenantIdQuery(tenantId);
    }
  }

  /**
   * Holds the query's one variable both as a typed field and in the map that is read by name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Tenant tenantId;

    /**
     * transient leaves the map out of Java serialization of Variables; a LinkedHashMap keeps
     * entries in insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Tenant tenantId) {
      this.tenantId = tenantId;
      // The key must match the $tenantId variable name in QUERY_DOCUMENT.
      this.valueMap.put("tenantId", tenantId);
    }

    public @NotNull Tenant tenantId() {
      return tenantId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so only the constructor changes the map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller is built on each call; it reads the final tenantId field, not the map.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The tenant goes out as its raw string value, under the same name as in the document.
          writer.writeString("tenantId", tenantId.rawValue());
        }
      };
    }
  }

  /**
   * Root of the response: holds the top-level menu list and is the value that wrapData and the
   * parse methods hand back.
   */
  public static class Data implements Operation.Data {
    /**
     * The menu field's tenantId argument refers to the operation variable of that name, not a
     * fixed string; optional is true, so a missing or null menu is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("menu", "menu", new UnmodifiableMapBuilder<String, Object>(1)
      .put("tenantId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "tenantId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response has no menu list.
     */
    final @Nullable List<Menu> menu;

    public Data(@Nullable List<Menu> menu) {
      this.menu = menu;
    }

    public @Nullable List<Menu> menu() {
      return this.menu;
    }

    /**
     * A new marshaller is returned on each call; it reads the final menu field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the menu list back under the same field description used for reading, with one
          // object marshaller per item.
          writer.writeList($responseFields[0], menu, new ResponseWriter.ListWriter<Menu>() {
            @Override
            public void write(List<? extends Menu> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Menu item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Nested lists print through each item's own toString, so the whole tree appears in one
      // string.
      return "Data{"
        + "menu=" + menu
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Menu.Mapper instance serves every item of the menu list.
       */
      final Menu.Mapper menuFieldMapper = new Menu.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list item is read as an object and handed to menuFieldMapper; the resulting list,
        // or null, becomes the Data.
        final List<Menu> menu = reader.readList($responseFields[0], new ResponseReader.ListReader<Menu>() {
          @Override
          public Menu read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Menu>() {
              @Override
              public Menu read(ResponseReader reader) {
                return menuFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(menu);
      }
    }
  }

  /**
   * One root menu entry; Child, Child1 and Child2 repeat its shape one level deeper each, and
   * Child3 ends the chain.
   */
  public static class Menu {
    /**
     * The mapper and marshaller find each field by its index here, so this order (__typename,
     * name, url, kind, children) must stay in step with both; only __typename is marked
     * non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("children", "children", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The GraphQL type name the server adds to each object; the constructor requires it.
     */
    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String url;

    final @Nullable String kind;

    /**
     * Child items one level down, or null when the server sends none.
     */
    final @Nullable List<Child> children;

    public Menu(@NotNull String __typename, @Nullable String name, @Nullable String url, @Nullable String kind, @Nullable List<Child> children) {
      // A missing __typename makes this constructor throw during mapping, so no Menu is built
      // without it.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.url = url;
      this.kind = kind;
      // The list is kept as passed, and children() returns that same instance, so changes made to
      // it elsewhere show through.
      this.children = children;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String kind() {
      return this.kind;
    }

    public @Nullable List<Child> children() {
      return this.children;
    }

    /**
     * Writes fields in $responseFields order, by index, mirroring how Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], kind);
          // Children are written with their own marshallers, so writing one Menu walks its whole
          // subtree.
          writer.writeList($responseFields[4], children, new ResponseWriter.ListWriter<Child>() {
            @Override
            public void write(List<? extends Child> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Child item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      return "Menu{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "url=" + url + ", "
        + "kind=" + kind + ", "
        + "children=" + children
        + "}";
    }

    /**
     * Built once per Data.Mapper; map runs for every menu element.
     */
    public static final class Mapper implements ResponseFieldMapper<Menu> {
      /**
       * One Child.Mapper, which itself holds the deeper mappers, serves every child of every Menu
       * this mapper reads.
       */
      final Child.Mapper childFieldMapper = new Child.Mapper();

      @Override
      public Menu map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String kind = reader.readString($responseFields[3]);
        // A null children value stays null; otherwise each element is mapped as a Child, one level
        // down.
        final List<Child> children = reader.readList($responseFields[4], new ResponseReader.ListReader<Child>() {
          @Override
          public Child read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Child>() {
              @Override
              public Child read(ResponseReader reader) {
                return childFieldMapper.map(reader);
              }
            });
          }
        });
        return new Menu(__typename, name, url, kind, children);
      }
    }
  }

  /**
   * Second level of the tree, below Menu; its children are Child1 objects.
   */
  public static class Child {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("children", "children", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String url;

    final @Nullable String kind;

    /**
     * Typed as Child1, the next level, rather than Child, because each level is its own class.
     */
    final @Nullable List<Child1> children;

    public Child(@NotNull String __typename, @Nullable String name, @Nullable String url, @Nullable String kind, @Nullable List<Child1> children) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.url = url;
      this.kind = kind;
      this.children = children;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String kind() {
      return this.kind;
    }

    public @Nullable List<Child1> children() {
      return this.children;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], kind);
          // Child1 items are written through their own marshallers, one level deeper each time.
          writer.writeList($responseFields[4], children, new ResponseWriter.ListWriter<Child1>() {
            @Override
            public void write(List<? extends Child1> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Child1 item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      return "Child{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "url=" + url + ", "
        + "kind=" + kind + ", "
        + "children=" + children
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Child> {
      /**
       * Creating this mapper also creates the Child1, Child2 and Child3 mappers below it.
       */
      final Child1.Mapper child1FieldMapper = new Child1.Mapper();

      @Override
      public Child map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String kind = reader.readString($responseFields[3]);
        // Mirrors Menu.Mapper one level down: the scalars come first, then the children list
        // through child1FieldMapper, and a null list stays null.
        final List<Child1> children = reader.readList($responseFields[4], new ResponseReader.ListReader<Child1>() {
          @Override
          public Child1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Child1>() {
              @Override
              public Child1 read(ResponseReader reader) {
                return child1FieldMapper.map(reader);
              }
            });
          }
        });
        return new Child(__typename, name, url, kind, children);
      }
    }
  }

  /**
   * Third level; it mirrors Child, with Child2 as its children type.
   */
  public static class Child1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("children", "children", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String url;

    final @Nullable String kind;

    final @Nullable List<Child2> children;

    public Child1(@NotNull String __typename, @Nullable String name, @Nullable String url, @Nullable String kind, @Nullable List<Child2> children) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.url = url;
      this.kind = kind;
      this.children = children;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String kind() {
      return this.kind;
    }

    public @Nullable List<Child2> children() {
      return this.children;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], kind);
          // Writes Child2 items the same way, recursing down to Child3.
          writer.writeList($responseFields[4], children, new ResponseWriter.ListWriter<Child2>() {
            @Override
            public void write(List<? extends Child2> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Child2 item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      return "Child1{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "url=" + url + ", "
        + "kind=" + kind + ", "
        + "children=" + children
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Child1> {
      /**
       * Holds the Child2 mapper used for every child list item at this depth.
       */
      final Child2.Mapper child2FieldMapper = new Child2.Mapper();

      @Override
      public Child1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String kind = reader.readString($responseFields[3]);
        // Each element becomes a Child2 through the shared child2FieldMapper.
        final List<Child2> children = reader.readList($responseFields[4], new ResponseReader.ListReader<Child2>() {
          @Override
          public Child2 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Child2>() {
              @Override
              public Child2 read(ResponseReader reader) {
                return child2FieldMapper.map(reader);
              }
            });
          }
        });
        return new Child1(__typename, name, url, kind, children);
      }
    }
  }

  /**
   * Fourth level; its children are Child3 objects, the deepest level the query requests.
   */
  public static class Child2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("children", "children", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String url;

    final @Nullable String kind;

    final @Nullable List<Child3> children;

    public Child2(@NotNull String __typename, @Nullable String name, @Nullable String url, @Nullable String kind, @Nullable List<Child3> children) {
      // As at every level, only __typename is checked for null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.url = url;
      this.kind = kind;
      this.children = children;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String kind() {
      return this.kind;
    }

    public @Nullable List<Child3> children() {
      return this.children;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], kind);
          // Writes Child3 items, whose marshaller ends the recursion.
          writer.writeList($responseFields[4], children, new ResponseWriter.ListWriter<Child3>() {
            @Override
            public void write(List<? extends Child3> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Child3 item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      return "Child2{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "url=" + url + ", "
        + "kind=" + kind + ", "
        + "children=" + children
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Child2> {
      /**
       * Holds the Child3 mapper, the last one in the chain.
       */
      final Child3.Mapper child3FieldMapper = new Child3.Mapper();

      @Override
      public Child2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String kind = reader.readString($responseFields[3]);
        // Each element becomes a Child3, which reads only scalars.
        final List<Child3> children = reader.readList($responseFields[4], new ResponseReader.ListReader<Child3>() {
          @Override
          public Child3 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Child3>() {
              @Override
              public Child3 read(ResponseReader reader) {
                return child3FieldMapper.map(reader);
              }
            });
          }
        });
        return new Child2(__typename, name, url, kind, children);
      }
    }
  }

  /**
   * Deepest level: it has no children field, matching the innermost selection of QUERY_DOCUMENT,
   * which asks for no children there.
   */
  public static class Child3 {
    /**
     * There are only four entries, so the mapper and marshaller have no index 4 to use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String url;

    final @Nullable String kind;

    /**
     * Takes no children argument, unlike the levels above.
     */
    public Child3(@NotNull String __typename, @Nullable String name, @Nullable String url, @Nullable String kind) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.url = url;
      this.kind = kind;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String kind() {
      return this.kind;
    }

    /**
     * Writes the four scalar fields only; there is no list to descend into.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], kind);
        }
      };
    }

    @Override
    public String toString() {
      return "Child3{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "url=" + url + ", "
        + "kind=" + kind
        + "}";
    }

    /**
     * Has no nested mapper, so the chain of mappers ends here.
     */
    public static final class Mapper implements ResponseFieldMapper<Child3> {

      @Override
      public Child3 map(ResponseReader reader) {
        // Reads by the same indices the marshaller writes; name, url and kind may come back null.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String kind = reader.readString($responseFields[3]);
        return new Child3(__typename, name, url, kind);
      }
    }
  }
}
