/*
 * Builds and parses the GraphQL mutation that adds one favorite item, given its URL and
 * FavoriteKind. Construction, whether direct or through the Builder, rejects null inputs and
 * stores them in a Variables object. The Apollo runtime uses that object's value map and
 * marshaller, together with the query document, to compose the request. Parsing the reply runs
 * Data.Mapper over the single addFavoriteItem Boolean. The Mapper and the Data marshaller both
 * address that field through the shared $responseFields entry at index 0, so the two stay in step.
 */
package com.apollographql.newfavorites;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

public final class SaveFavoriteMutation implements Mutation<SaveFavoriteMutation.Data, SaveFavoriteMutation.Data, SaveFavoriteMutation.Variables> {
  /**
   * Fixed identifier, returned unchanged by operationId().
   */
  public static final String OPERATION_ID = "4942fef314fbc29fe8dd32ec51bb6cd17f2fdbd82c5008e0563163ad16e8f0ea";

  /**
   * Minified once, at class load; $url and $kind must match the keys that Variables supplies.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation saveFavorite($url: String!, $kind: FavoriteKind!) {\n"
        + "  addFavoriteItem(item: {kind: $kind, url: $url})\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "saveFavorite";
    }
  };

  private final SaveFavoriteMutation.Variables variables;

  public SaveFavoriteMutation(String url, FavoriteKind kind) {
    Utils.checkNotNull(url, "url == null");
    Utils.checkNotNull(kind, "kind == null");
    // Since both values are checked first, the marshaller can call kind.rawValue() without meeting
    // a null.
    variables = new SaveFavoriteMutation.Variables(url, kind);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SaveFavoriteMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SaveFavoriteMutation.Data> responseFieldMapper() {
    // Returns a fresh, stateless Mapper that reads through the shared $responseFields.
    return new SaveFavoriteMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SaveFavoriteMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all delegate down to this one.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SaveFavoriteMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so they can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SaveFavoriteMutation.Data> parse(final BufferedSource source) throws IOException {
    // Without explicit adapters, ScalarTypeAdapters.DEFAULT is used.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SaveFavoriteMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Fixed defaults: no automatic persisted queries, and the query document is sent in full.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SaveFavoriteMutation.Data wrapData(SaveFavoriteMutation.Data data) {
    // Data doubles as the wrapped type, so it is passed through unchanged.
    return data;
  }

  public static final class Variables extends Operation.Variables {
    private final String url;

    private final FavoriteKind kind;

    /**
     * A LinkedHashMap, so url is listed before kind. It stores the enum object, whereas marshal()
     * writes kind.rawValue(). It is transient and skipped by Java serialization.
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
      // Unmodifiable view; changes to the underlying map would still show through, but none happen
      // after the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("url", url);
          // Sends the enum as its raw string form; the earlier null checks keep kind from being
          // null here.
          writer.writeString("kind", kind.rawValue());
        }
      };
    }
  }

  /**
   * Setters may be called in any order or repeated, and the last value wins; validation waits for
   * build().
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

    public SaveFavoriteMutation build() {
      // A setter left uncalled fails here with the named message; the constructor repeats the same
      // checks.
      Utils.checkNotNull(url, "url == null");
      Utils.checkNotNull(kind, "kind == null");
      return new SaveFavoriteMutation(url, kind);
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
        ResponseField.forBoolean("addFavoriteItem", "addFavoriteItem", new UnmodifiableMapBuilder(1)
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

    /**
     * Can be null, because the field is declared optional.
     */
    final Boolean addFavoriteItem;

    /**
     * Cached on first toString(); volatile for visibility, and a racing rebuild yields identical
     * text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Tells "not yet computed" apart from a computed value, because the cached int alone cannot.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(Boolean addFavoriteItem) {
      this.addFavoriteItem = addFavoriteItem;
    }

    public Boolean addFavoriteItem() {
      return this.addFavoriteItem;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], addFavoriteItem);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "addFavoriteItem=" + addFavoriteItem
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe: two instances holding null compare equal, while instances of another
        // mutation's Data class never do.
        return ((this.addFavoriteItem == null) ? (that.addFavoriteItem == null) : this.addFavoriteItem.equals(that.addFavoriteItem));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: 1 * 1000003 = 1000003; with FALSE (hash 1237) the result is 1000003 ^ 1237, and
        // with null it remains 1000003.
        h ^= (addFavoriteItem == null) ? 0 : addFavoriteItem.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Uses the index 0 descriptor; a JSON null becomes a null Boolean rather than false.
        final Boolean addFavoriteItem = reader.readBoolean($responseFields[0]);
        return new Data(addFavoriteItem);
      }
    }
  }
}
