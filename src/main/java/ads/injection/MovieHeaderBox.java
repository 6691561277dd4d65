/*
 * Represents a box of type moov; parse stores the data source and parser and records where the
 * content starts and ends, moving the source past the content without reading it.
 */
package ads.injection;

import java.nio.ByteBuffer;

public final class MovieHeaderBox extends AbstractBox implements Box {
    public final String type;

    public MovieHeaderBox() {
        type = "moov";
    }

    @Override
    public final void parse(DataSource dataSource, ByteBuffer byteBuffer, long contentSize, BoxParser boxParser) {
        dataSource.position();
        byteBuffer.remaining();
        byteBuffer.remaining();
        this.dataSource = dataSource;
        this.startPosition = dataSource.position();
        dataSource.position(dataSource.position() + contentSize);
        this.endPosition = dataSource.position();
        this.boxParser = boxParser;
    }

    /**
     * The container is ignored and no parent is stored.
     */
    @Override
    public final void setParent(Container container) {
    }

    @Override
    public final String getType() {
        return type;
    }
}
