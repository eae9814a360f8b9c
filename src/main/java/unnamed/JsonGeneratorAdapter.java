/*
 * Maps the JsonOutputGenerator write API onto a JsonTokenWriter. Each write call forwards to the
 * matching writer method, so the writer enforces token order and nesting rules. The factory is
 * stored but not used by any shown method. The writer is switched to lenient mode at construction,
 * before any token is written.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class JsonGeneratorAdapter extends JsonOutputGenerator {
    public final JsonOutputFactory factory;
    public final JsonTokenWriter writer;

    public JsonGeneratorAdapter(JsonOutputFactory factory, JsonTokenWriter writer) {
        this.factory = factory;
        this.writer = writer;
        // Lenient mode is set once here, so all output through this adapter is lenient whatever
        // the writer's earlier setting was.
        writer.setLenient(true);
    }

    @Override
    public final void writeFieldName(String str) throws IOException {
        this.writer.name(str);
    }

    @Override
    public final void writeStartObject() throws IOException {
        this.writer.beginObject();
    }

    @Override
    public final void writeEndObject() throws IOException {
        this.writer.endObject();
    }

    @Override
    public final void writeStartArray() throws IOException {
        this.writer.beginArray();
    }

    @Override
    public final void writeEndArray() throws IOException {
        this.writer.endArray();
    }

    @Override
    public final void writeIndent() throws IOException {
        // No token is written here; the call only sets the writer's indent to two spaces.
        this.writer.setIndent("  ");
    }

    @Override
    public final void writeBoolean(boolean value) throws IOException {
        this.writer.value(value);
    }

    @Override
    public final void writeNull() throws IOException {
        this.writer.nullValue();
    }

    @Override
    public final void writeNumber(int value) throws IOException {
        // Each numeric overload passes its argument to the writer's value method with the same
        // static type, so no conversion happens in this class.
        this.writer.value(value);
    }

    @Override
    public final void writeNumber(long value) throws IOException {
        this.writer.value(value);
    }

    @Override
    public final void writeNumber(BigInteger bigInteger) throws IOException {
        this.writer.value(bigInteger);
    }

    @Override
    public final void writeNumber(double value) throws IOException {
        this.writer.value(value);
    }

    @Override
    public final void writeNumber(float value) throws IOException {
        this.writer.value(value);
    }

    @Override
    public final void writeNumber(BigDecimal bigDecimal) throws IOException {
        this.writer.value(bigDecimal);
    }

    @Override
    public final void writeString(String str) throws IOException {
        this.writer.value(str);
    }

    @Override
    public final void flush() throws IOException {
        // Flushing goes straight to the writer; this class keeps no buffer of its own.
        this.writer.flush();
    }
}
