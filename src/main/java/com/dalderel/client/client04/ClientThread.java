package com.dalderel.client.client04;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * One TCP connection to the graph server, opened for one graph.
 */
public class ClientThread {

	private Socket socket;

	private DataOutputStream out;

	private DataInputStream in;

	public ClientThread(String ip, int port, String graph) throws IOException{
		socket = new Socket(ip, port);
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		// The graph name is sent once, right after connecting, so every later message on this
		// socket is a call.
		out.writeUTF(graph);
		out.flush();
	}

	/**
	 * Sends one plugin call and returns the strings that the server answers, in order.
	 */
	public List<String> exe(String execid, String execSegid, boolean emptyResult) throws IOException{
		out.writeUTF(execid);
		out.writeUTF(execSegid);
		out.writeBoolean(emptyResult);
		// The stream is buffered; without this flush the request stays local and readInt blocks.
		out.flush();
		int n = in.readInt();
		List<String> result = new ArrayList<>(n);
		for(int i=0; i<n; i++){
			result.add(in.readUTF());
		}
		return result;
	}

	public void close() throws IOException{
		socket.close();
	}

}
