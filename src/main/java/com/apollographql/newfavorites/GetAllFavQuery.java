package com.apollographql.newfavorites;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.newfavorites.type.CustomType;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Query getAllFav: the signed-in user's favorites (allUserFavorites.items); a NewsArticle item comes
 * as AsNewsArticle, any other kind as AsFavoriteItem.
 */
public final class GetAllFavQuery implements Query<GetAllFavQuery.Data, GetAllFavQuery.Data, Operation.Variables> {
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getAllFav {\n"
        + "  allUserFavorites {\n"
        + "    items {\n"
        + "      __typename\n"
        + "      ... on NewsArticle {\n"
        + "        title\n"
        + "        subtitle\n"
        + "        slug\n"
        + "        url\n"
        + "        thumb\n"
        + "        created\n"
        + "        published\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final String OPERATION_ID = "getAllFav";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getAllFav";
    }
  };

  public GetAllFavQuery() {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return Operation.EMPTY_VARIABLES;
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

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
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

  public static final class Builder {
    Builder() {
    }

    public GetAllFavQuery build() {
      return new GetAllFavQuery();
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("allUserFavorites", "allUserFavorites", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AllUserFavorites allUserFavorites;

    public Data(AllUserFavorites allUserFavorites) {
      this.allUserFavorites = allUserFavorites;
    }

    public AllUserFavorites allUserFavorites() {
      return this.allUserFavorites;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], allUserFavorites != null ? allUserFavorites.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final AllUserFavorites.Mapper allUserFavoritesFieldMapper = new AllUserFavorites.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final AllUserFavorites allUserFavorites = reader.readObject($responseFields[0],
            new ResponseReader.ObjectReader<AllUserFavorites>() {
              @Override
              public AllUserFavorites read(ResponseReader reader) {
                return allUserFavoritesFieldMapper.map(reader);
              }
            });
        return new Data(allUserFavorites);
      }
    }
  }

  public static class AllUserFavorites {
    static final ResponseField[] $responseFields = {
        ResponseField.forList("items", "items", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Item> items;

    public AllUserFavorites(List<Item> items) {
      this.items = items;
    }

    public List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], items, new ResponseWriter.ListWriter<Item>() {
            @Override
            public void write(List<? extends Item> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<AllUserFavorites> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public AllUserFavorites map(ResponseReader reader) {
        final List<Item> items = reader.readList($responseFields[0], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        return new AllUserFavorites(items);
      }
    }
  }

  /**
   * One favorite; its __typename tells the kind.
   */
  public interface Item {
    String __typename();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Item> {
      static final ResponseField TYPENAME = ResponseField.forString("__typename", "__typename", Collections.<String, Object>emptyMap(), false, Collections.<ResponseField.Condition>emptyList());

      final AsNewsArticle.Mapper asNewsArticleFieldMapper = new AsNewsArticle.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String typename = reader.readString(TYPENAME);
        if ("NewsArticle".equals(typename)) {
          return asNewsArticleFieldMapper.map(typename, reader);
        }
        return new AsFavoriteItem(typename);
      }
    }
  }

  public static class AsNewsArticle implements Item {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", Collections.<String, Object>emptyMap(), false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("title", "title", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("subtitle", "subtitle", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("slug", "slug", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("url", "url", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("thumb", "thumb", Collections.<String, Object>emptyMap(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("created", "created", Collections.<String, Object>emptyMap(), true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("published", "published", Collections.<String, Object>emptyMap(), true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;
    final String title;
    final String subtitle;
    final String slug;
    final String url;
    final String thumb;
    final Object created;
    final Object published;

    public AsNewsArticle(String __typename, String title, String subtitle, String slug, String url,
        String thumb, Object created, Object published) {
      this.__typename = __typename;
      this.title = title;
      this.subtitle = subtitle;
      this.slug = slug;
      this.url = url;
      this.thumb = thumb;
      this.created = created;
      this.published = published;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    public String title() {
      return this.title;
    }

    public String subtitle() {
      return this.subtitle;
    }

    public String slug() {
      return this.slug;
    }

    public String url() {
      return this.url;
    }

    public String thumb() {
      return this.thumb;
    }

    public Object created() {
      return this.created;
    }

    public Object published() {
      return this.published;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], subtitle);
          writer.writeString($responseFields[3], slug);
          writer.writeString($responseFields[4], url);
          writer.writeString($responseFields[5], thumb);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], created);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], published);
        }
      };
    }

    public static final class Mapper {
      public AsNewsArticle map(String typename, ResponseReader reader) {
        return new AsNewsArticle(
            typename,
            reader.readString($responseFields[1]),
            reader.readString($responseFields[2]),
            reader.readString($responseFields[3]),
            reader.readString($responseFields[4]),
            reader.readString($responseFields[5]),
            reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]),
            reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]));
      }
    }
  }

  public static class AsFavoriteItem implements Item {
    final String __typename;

    public AsFavoriteItem(String __typename) {
      this.__typename = __typename;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(Item.Mapper.TYPENAME, __typename);
        }
      };
    }
  }
}
