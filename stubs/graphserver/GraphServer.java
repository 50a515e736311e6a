// A stand-in for the graph server, not the real server: it holds no graph and answers each call
// with the strings graph=<graph>, execid=<execid> and execSegid=<execSegid> (none when emptyResult).
// Run: java stubs/graphserver/GraphServer.java [port]   (listens on 127.0.0.1, default port 62000)
package graphserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GraphServer {

	public static void main(String[] args) throws IOException{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 62000;
		serve(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
	}

	/**
	 * Accepts connections until the server socket is closed, each served in its own thread.
	 */
	public static void serve(ServerSocket server){
		while(!server.isClosed()){
			try{
				Socket socket = server.accept();
				new Thread(() -> handle(socket)).start();
			}catch(IOException e){
				// accept fails once the server socket is closed
			}
		}
	}

	private static void handle(Socket socket){
		try(Socket s = socket){
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			String graph = in.readUTF();
			while(true){
				String execid = in.readUTF();
				String execSegid = in.readUTF();
				if(in.readBoolean()){
					out.writeInt(0);
				}else{
					out.writeInt(3);
					out.writeUTF("graph=" + graph);
					out.writeUTF("execid=" + execid);
					out.writeUTF("execSegid=" + execSegid);
				}
				out.flush();
			}
		}catch(EOFException e){
			// the client closed the connection
		}catch(IOException e){
			e.printStackTrace();
		}
	}

}
