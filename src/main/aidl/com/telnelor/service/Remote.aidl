package com.telnelor.service;

parcelable Remote;
