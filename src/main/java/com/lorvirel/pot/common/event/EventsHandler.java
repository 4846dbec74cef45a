/*
 * Keeps one process-wide list of listeners and delivers a stored ActionEvent to them. Listeners
 * are keyed by their runtime class name, so each class has at most one registered instance, and
 * any instance of that class can replace or remove it. Callers store the event with
 * setActionEvent, then call an eventHandler overload to reach one class's listener or every
 * listener.
 */
package com.lorvirel.pot.common.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
 * event handler
 */
public class EventsHandler {

	private static EventsHandler handler=null;
	private List<ActionEventListenerName> list= new ArrayList<ActionEventListenerName>();
	private ActionEvent e = new ActionEvent();
	
	
	private EventsHandler(){
	}
	
	/*only one Events Object of UI */
	public static EventsHandler getIntance(){
		if(handler==null){
			handler = new EventsHandler();
		}

		return handler;
	}
	
	public void registerListener(ActionEventListener ael ){		
		
		String aelName = ael.getClass().toString();
		// listeners are identified by their class name
		for(int i=0;i<list.size(); i++){
			ActionEventListenerName entry=list.get(i);
			if( entry.listenerName.equals(aelName) ){
				// The new entry goes to the end, so replacing a listener also moves it last in
				// dispatch order; the return stops the loop right after the list changes.
				list.remove(entry);
				list.add(new ActionEventListenerName(ael,aelName));//使用覆盖原来的注册事件监听器
				return;
			}
		}
		
		list.add( new ActionEventListenerName(ael,aelName) );
	}
	
	public void removeListener(ActionEventListener ael ){
		
		String aelName = ael.getClass().toString();
		
		for(int i=0;i<list.size(); i++){
			ActionEventListenerName entry=list.get(i);
			if( entry.listenerName.equals(aelName) ){
				list.remove(entry);
				break;
			}
		}
	}
	
	
	public void removeAllListener(){
		list.clear();
	}
	
	public void setActionEvent( ActionEvent e){
		this.e=e;
	}
	public ActionEvent getActionEvent(){
		return  this.e;
	}
	
	/*process event for use case
	 * */
	public void eventHandler( ActionEventListener ael ) {
		
		Log.i("sino", "eventHandler:list.size()= " + list.size() + "  ael.name=" + ael.getClass().toString() + " e.type=" + e.type);
		for(int i=0;i<list.size(); i++){
			ActionEventListener aell =list.get(i).listener;
			String name =list.get(i).listenerName;
			// ael only supplies the class name; the registered instance of that class receives the
			// stored event, and it may be a different object than ael.
			if(aell!=null && name.equals(  ael.getClass().toString() ) ){
				aell.actionPerformed(e);
			}
		}
		
	}
	
	public void eventHandler() {
		for(int i=0;i<list.size(); i++){
			ActionEventListener aell =list.get(i).listener;
			String listenerName=list.get(i).listenerName;
			if(aell!=null ){
				aell.actionPerformed(e);
			}
		}
		
	}
	
	/**
	 * Delivers the passed event instead of the stored one, which stays unchanged.
	 */
	public void eventHandler( ActionEvent e) {
		for(int i=0;i<list.size(); i++){
			ActionEventListener aell =list.get(i).listener;
				aell.actionPerformed(e);
		}
		
	}
	
	
	/**
	 * Pairs a listener with the class-name key used for matching.
	 */
	class ActionEventListenerName{
		ActionEventListener listener;
		String listenerName;
		
		public ActionEventListenerName(ActionEventListener ael,String name){
			this.listener=ael;
			this.listenerName=name;
		}
	}
	
}
