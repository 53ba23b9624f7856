/*
 * Paired Jackson serializer and deserializer that store a Joda DateTime as epoch milliseconds.
 * Writing emits getMillis() as a JSON number; reading takes the node's long value and builds a
 * DateTime in the default time zone, so the original zone is not preserved.
 */
package torlanor.utils.serializationutils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

public interface DateTimeSerializationUtils {
   class DateTimeAsEpochSerializer extends JsonSerializer<DateTime> {


      @Override
      public void serialize(DateTime dateTime, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
         jsonGenerator.writeNumber(dateTime.getMillis());
      }
   }


   class DateTimeFromEpochDeserializer extends JsonDeserializer<DateTime> {
      @Override
      public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
         JsonNode tree = jsonParser.readValueAsTree();
         // asLong yields 0 for nodes it cannot convert, which gives the epoch instant.
         return new DateTime(tree.asLong());
      }
   }

}
