package com.apollographql.apollo.sample;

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
 * Link router configuration of a tenant: the regex list that gives a URL its content type and the URLs that open in the in-app browser (Apollo Android 2 codegen shape; written by hand, as the Gradle codegen has no Maven counterpart).
 */
public final class GetUrisByTenantIdQuery implements Query<GetUrisByTenantIdQuery.Data, GetUrisByTenantIdQuery.Data, GetUrisByTenantIdQuery.Variables> {
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetUrisByTenantId($tenantId: String!) {\n"
        + "  router(tenantId: $tenantId) {\n"
        + "    __typename\n"
        + "    inAppBrowserUrls\n"
        + "    regexRouterList {\n"
        + "      __typename\n"
        + "      regex\n"
        + "      type\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final String OPERATION_ID = ByteString.encodeUtf8(QUERY_DOCUMENT).sha256().hex();

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUrisByTenantId";
    }
  };

  private final GetUrisByTenantIdQuery.Variables variables;

  public GetUrisByTenantIdQuery(@NotNull String tenantId) {
    Utils.checkNotNull(tenantId, "tenantId == null");
    variables = new GetUrisByTenantIdQuery.Variables(tenantId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetUrisByTenantIdQuery.Data wrapData(GetUrisByTenantIdQuery.Data data) {
    return data;
  }

  @Override
  public GetUrisByTenantIdQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetUrisByTenantIdQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<GetUrisByTenantIdQuery.Data> parse(@NotNull final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetUrisByTenantIdQuery.Data> parse(@NotNull final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetUrisByTenantIdQuery.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<GetUrisByTenantIdQuery.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    private @NotNull String tenantId;

    Builder() {
    }

    public Builder tenantId(@NotNull String tenantId) {
      this.tenantId = tenantId;
      return this;
    }

    public GetUrisByTenantIdQuery build() {
      Utils.checkNotNull(tenantId, "tenantId == null");
      return new GetUrisByTenantIdQuery(tenantId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String tenantId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String tenantId) {
      this.tenantId = tenantId;
      this.valueMap.put("tenantId", tenantId);
    }

    public @NotNull String tenantId() {
      return tenantId;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("tenantId", tenantId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("router", "router", new UnmodifiableMapBuilder<String, Object>(1)
      .put("tenantId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "tenantId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Router router;

    public Data(@Nullable Router router) {
      this.router = router;
    }

    public @Nullable Router router() {
      return this.router;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], router != null ? router.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      return "Data{"
        + "router=" + router
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Router.Mapper routerFieldMapper = new Router.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Router router = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Router>() {
          @Override
          public Router read(ResponseReader reader) {
            return routerFieldMapper.map(reader);
          }
        });
        return new Data(router);
      }
    }
  }

  public static class Router {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("inAppBrowserUrls", "inAppBrowserUrls", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("regexRouterList", "regexRouterList", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable List<String> inAppBrowserUrls;

    final @Nullable List<RegexRouterList> regexRouterList;

    public Router(@NotNull String __typename, @Nullable List<String> inAppBrowserUrls, @Nullable List<RegexRouterList> regexRouterList) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.inAppBrowserUrls = inAppBrowserUrls;
      this.regexRouterList = regexRouterList;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable List<String> inAppBrowserUrls() {
      return this.inAppBrowserUrls;
    }

    public @Nullable List<RegexRouterList> regexRouterList() {
      return this.regexRouterList;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], inAppBrowserUrls, new ResponseWriter.ListWriter<String>() {
            @Override
            public void write(List<? extends String> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (String item : items) {
                listItemWriter.writeString(item);
              }
            }
          });
          writer.writeList($responseFields[2], regexRouterList, new ResponseWriter.ListWriter<RegexRouterList>() {
            @Override
            public void write(List<? extends RegexRouterList> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (RegexRouterList item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      return "Router{"
        + "__typename=" + __typename + ", "
        + "inAppBrowserUrls=" + inAppBrowserUrls + ", "
        + "regexRouterList=" + regexRouterList
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<Router> {
      final RegexRouterList.Mapper regexRouterListFieldMapper = new RegexRouterList.Mapper();

      @Override
      public Router map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<String> inAppBrowserUrls = reader.readList($responseFields[1], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<RegexRouterList> regexRouterList = reader.readList($responseFields[2], new ResponseReader.ListReader<RegexRouterList>() {
          @Override
          public RegexRouterList read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<RegexRouterList>() {
              @Override
              public RegexRouterList read(ResponseReader reader) {
                return regexRouterListFieldMapper.map(reader);
              }
            });
          }
        });
        return new Router(__typename, inAppBrowserUrls, regexRouterList);
      }
    }
  }

  public static class RegexRouterList {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("regex", "regex", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String regex;

    final @Nullable String type;

    public RegexRouterList(@NotNull String __typename, @Nullable String regex, @Nullable String type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.regex = regex;
      this.type = type;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String regex() {
      return this.regex;
    }

    public @Nullable String type() {
      return this.type;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], regex);
          writer.writeString($responseFields[2], type);
        }
      };
    }

    @Override
    public String toString() {
      return "RegexRouterList{"
        + "__typename=" + __typename + ", "
        + "regex=" + regex + ", "
        + "type=" + type
        + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<RegexRouterList> {

      @Override
      public RegexRouterList map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String regex = reader.readString($responseFields[1]);
        final String type = reader.readString($responseFields[2]);
        return new RegexRouterList(__typename, regex, type);
      }
    }
  }
}
