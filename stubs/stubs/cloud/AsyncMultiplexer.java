// Stand-in part of the cloud RPC server replacement (see CloudServer): the asynchronous
// counterpart of libthrift's TMultiplexedProcessor, which 0.9.3 lacks. It hands each
// "service:method" call to that service's AsyncProcessor under the bare method name.
package stubs.cloud;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TAsyncProcessor;
import org.apache.thrift.TBaseAsyncProcessor;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolDecorator;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.transport.TTransport;

final class AsyncMultiplexer implements TAsyncProcessor, TProcessor {
    private final Map<String, TBaseAsyncProcessor<?>> services = new HashMap<>();

    void register(String serviceName, TBaseAsyncProcessor<?> processor) {
        services.put(serviceName, processor);
    }

    @Override
    public boolean process(AsyncFrameBuffer fb) throws TException {
        StoredMessageProtocol in = (StoredMessageProtocol) fb.getInputProtocol();
        TMessage message = in.readMessageBegin();
        int colon = message.name.indexOf(':');
        // Unlike libthrift's TMultiplexedProcessor, which throws when the name has no ':' or names
        // an unregistered service and rejects messages that are neither CALL nor ONEWAY, this stub
        // checks no message type and answers a missing service with an UNKNOWN_METHOD exception
        // reply.
        TBaseAsyncProcessor<?> service = colon < 0 ? null : services.get(message.name.substring(0, colon));
        if (service == null) {
            TProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
            TProtocol out = fb.getOutputProtocol();
            out.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            new TApplicationException(TApplicationException.UNKNOWN_METHOD, "No service for " + message.name).write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            fb.responseReady();
            return true;
        }
        // The service's processor reads the message header again: it gets the bare method name.
        in.stored = new TMessage(message.name.substring(colon + 1), message.type, message.seqid);
        return service.process(fb);
    }

    @Override
    public boolean process(TProtocol in, TProtocol out) throws TException {
        // TMultiplexedProcessor dispatches synchronous calls here, but this stub always throws
        // instead.
        throw new TException("The cloud services answer asynchronously only");
    }

    /** Compact protocol whose next message header can be replaced by a stored one. */
    static final class StoredMessageProtocol extends TProtocolDecorator {
        TMessage stored;

        StoredMessageProtocol(TProtocol protocol) {
            super(protocol);
        }

        @Override
        public TMessage readMessageBegin() throws TException {
            TMessage message = stored;
            stored = null;
            return message != null ? message : super.readMessageBegin();
        }
    }

    static final class Factory implements TProtocolFactory {
        @Override
        public TProtocol getProtocol(TTransport transport) {
            return new StoredMessageProtocol(new TCompactProtocol(transport));
        }
    }
}
