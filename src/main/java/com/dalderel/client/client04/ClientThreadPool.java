/*
 * Lends out a fixed set of ClientThread objects held in a bounded blocking queue, one per call.
 * run takes a client with acquire, calls its exe method, and hands it back with release in
 * finally. Because acquire blocks on an empty queue, at most coreSize exe calls run at once.
 */
package com.dalderel.client.client04;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ClientThreadPool {

	private LinkedBlockingQueue<ClientThread> clientPool;

	public ClientThreadPool(String ip, int port, String graph, int coreSize){
		clientPool = new LinkedBlockingQueue<>(coreSize);
		try{
			for(int i=0; i<coreSize; i++){
				clientPool.add(new ClientThread(ip, port, graph));
			}
		}catch(IOException e){
			try{
				// Closes the clients built before the failure, and drops any error from that close
				// so the original IOException is the one rethrown.
				close();
			}catch(IOException ignored){
			}
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Rethrows an IOException from exe as RuntimeException; the client still goes back to the pool in finally.
	 */
	public List<String> run(String execid, String execSegid, boolean emptyResult){
		ClientThread client = acquire();
		try {
			return client.exe(execid, execSegid, emptyResult);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally {
			release(client);
		}
	}
	
	public ClientThread acquire(){
		try {
			return clientPool.take();
		} catch (InterruptedException e) {
			// Sets the interrupt flag again, since take cleared it when it threw.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}
	
	public void release(ClientThread client){
		try {
			clientPool.put(client);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void close() throws IOException{
		Iterator<ClientThread> it = clientPool.iterator();
		while(it.hasNext()){
			it.next().close();
		}
	}

}
