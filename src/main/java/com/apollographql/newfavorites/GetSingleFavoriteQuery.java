/*
 * Defines the getSingleFavorite GraphQL operation for an Apollo client: it holds the url and kind
 * variables, the minified query text, and the classes that turn a response into Data, UserFavorite
 * and Item. composeRequestBody serializes the variables through Variables.marshaller, optionally
 * alongside the document. Every parse overload ends in SimpleOperationResponseParser, which is
 * given this operation and builds Data through Data.Mapper; that mapper reads userFavorite and
 * then its item. Each class keeps one $responseFields table that its mapper and its marshaller
 * both read, so reading and writing use the same field names, arguments and nullability. Both
 * variables are checked for null whether the query is built directly or through Builder.
 */
package com.apollographql.newfavorites;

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
import com.apollographql.newfavorites.type.FavoriteKind;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Query getSingleFavorite: the user's favorite with this url and kind; userFavorite.item is null
 * when the url is not saved.
 */
public final class GetSingleFavoriteQuery implements Query<GetSingleFavoriteQuery.Data, GetSingleFavoriteQuery.Data, GetSingleFavoriteQuery.Variables> {
  /**
   * This is the text sent when withQueryDocument is true. item selects only __typename, so whether
   * item is null or not is the whole answer.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getSingleFavorite($url: String!, $kind: FavoriteKind!) {\n"
        + "  userFavorite(item: {kind: $kind, url: $url}) {\n"
        + "    item {\n"
        + "      __typename\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by operationId(). Its value is the same plain string as OPERATION_NAME.
   */
  public static final String OPERATION_ID = "getSingleFavorite";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getSingleFavorite";
    }
  };

  private final Variables variables;

  /**
   * The query declares String! and FavoriteKind!, so null is rejected here before any Variables or
   * request body exists.
   */
  public GetSingleFavoriteQuery(String url, FavoriteKind kind) {
    Utils.checkNotNull(url, "url == null");
    Utils.checkNotNull(kind, "kind == null");
    variables = new Variables(url, kind);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * The parsed and wrapped data types are both Data, so the parsed value is returned unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here. A ByteString is first written into an okio Buffer, and
    // a missing ScalarTypeAdapters argument becomes ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The defaults are no automatic persisted query (false) and the full query document included
    // (true), the same as the no-argument overload.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Variables extends Operation.Variables {
    private final String url;

    private final FavoriteKind kind;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists url before kind. It is transient
     * because the url and kind fields already hold the same values.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String url, FavoriteKind kind) {
      this.url = url;
      this.kind = kind;
      this.valueMap.put("url", url);
      this.valueMap.put("kind", kind);
    }

    public String url() {
      return this.url;
    }

    public FavoriteKind kind() {
      return this.kind;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be altered after construction
      // through this map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("url", url);
          // The enum goes out by its rawValue: RECIPE is written as the string "RECIPE". kind
          // cannot be null here, because Variables is only built after checkNotNull has run.
          writer.writeString("kind", kind.rawValue());
        }
      };
    }
  }

  /**
   * Both fields start as null and can be set in any order or overwritten. build() rejects a
   * missing url or kind with the same messages as the constructor, and the constructor then checks
   * them again.
   */
  public static final class Builder {
    private String url;

    private FavoriteKind kind;

    Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder kind(FavoriteKind kind) {
      this.kind = kind;
      return this;
    }

    public GetSingleFavoriteQuery build() {
      Utils.checkNotNull(url, "url == null");
      Utils.checkNotNull(kind, "kind == null");
      return new GetSingleFavoriteQuery(url, kind);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors the query's item: {kind: $kind, url: $url}, with each entry marked
     * as a reference to a variable by name. The true flag marks userFavorite as nullable.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("userFavorite", "userFavorite", new UnmodifiableMapBuilder(1)
        .put("item", new UnmodifiableMapBuilder(2)
          .put("kind", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "kind")
          .build())
          .put("url", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "url")
          .build())
        .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UserFavorite userFavorite;

    public Data(UserFavorite userFavorite) {
      this.userFavorite = userFavorite;
    }

    public UserFavorite userFavorite() {
      return this.userFavorite;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null userFavorite is written as an explicit null, not skipped, so the written shape
          // always contains the field.
          writer.writeObject($responseFields[0], userFavorite != null ? userFavorite.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only when userFavorite is present in the response. A null value
        // leaves userFavorite null in the returned Data.
        final UserFavorite userFavorite = reader.readObject($responseFields[0],
            new ResponseReader.ObjectReader<UserFavorite>() {
              @Override
              public UserFavorite read(ResponseReader reader) {
                return new UserFavorite.Mapper().map(reader);
              }
            });
        return new Data(userFavorite);
      }
    }
  }

  public static class UserFavorite {
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("item", "item", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Item item;

    public UserFavorite(Item item) {
      this.item = item;
    }

    public Item item() {
      return this.item;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // As in Data, a missing item is written as null. That null is the case the query uses
          // for a url that is not saved.
          writer.writeObject($responseFields[0], item != null ? item.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UserFavorite> {
      @Override
      public UserFavorite map(ResponseReader reader) {
        final Item item = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Item>() {
          @Override
          public Item read(ResponseReader reader) {
            // Item has no Mapper of its own, so it is built here. __typename is read through
            // Item's table, which declares it non-null (the false flag).
            return new Item(reader.readString(Item.$responseFields[0]));
          }
        });
        return new UserFavorite(item);
      }
    }
  }

  public static class Item {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", Collections.<String, Object>emptyMap(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    public Item(String __typename) {
      this.__typename = __typename;
    }

    public String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }
  }
}
